package app.discovery;

import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.views.AnimationUtils;

import app.util2.VintageHelper;
import app.vintage.VintageLoader;
import o10.b_2;
import o10.d_2;
import o10.x_2;

/**
 * Callback for a single vintage request. b handles a failed call and c handles any response that
 * arrives.
 */
public class VintageLoadCallback implements d_2<VintageBackend> {
    public final BaseSoltatorFragment fragment;
    public final VintageLoader.Listener loadingListener;
    
    public VintageLoadCallback(final BaseSoltatorFragment fragment, final VintageLoader.Listener loadingListener) {
        this.fragment = fragment;
        this.loadingListener = loadingListener;
    }
    
    @Override
    public void b(final b_2<VintageBackend> call, final Throwable t) {
        // Nothing is touched once the activity is gone or finishing, so the listener is not told
        // either.
        if (this.fragment.getActivity() != null && !this.fragment.getActivity().isFinishing()) {
            AnimationUtils.hideView(this.fragment.loadingHost.getLoadingView());
            this.loadingListener.onLoadFinished(false);
        }
    }
    
    @Override
    public void c(final b_2<VintageBackend> call, final x_2<VintageBackend> apiResponse) {
        if (this.fragment.getActivity() != null && !this.fragment.getActivity().isFinishing()) {
            // Only a successful body is saved. The listener still gets true for any response, even
            // an unsuccessful one.
            if (apiResponse.a()) {
                VintageHelper.save(apiResponse.b, false);
            }
            AnimationUtils.hideView(this.fragment.loadingHost.getLoadingView());
            this.loadingListener.onLoadFinished(true);
        }
    }
}
