/*
 * HTTP callback for loading one vintage from search. Both outcomes hide the view from
 * callbacks.getRootView2 and notify the loading listener, but only while the fragment's activity
 * exists and is not finishing. A successful response body is saved through VintageHelper first.
 */
package app.discovery;

import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.views.AnimationUtils;

import app.util2.VintageHelper;
import app.vintage.VintageLoader;
import http.Call;
import http.ActivityHolder;
import http.ApiResponse;

public class VintageLoadCallback implements ActivityHolder<VintageBackend> {
    public final SearchAllSoltatorFragment2 fragment;
    public final VintageLoader.Listener loadingListener;
    
    public VintageLoadCallback(final SearchAllSoltatorFragment2 fragment, final VintageLoader.Listener loadingListener) {
        this.fragment = fragment;
        this.loadingListener = loadingListener;
    }
    
    @Override
    public void onFailure(final Call<VintageBackend> call, final Throwable t) {
        // With no activity, or one that is finishing, nothing runs, so the listener is not called
        // at all.
        if (this.fragment.getActivity() != null && !this.fragment.getActivity().isFinishing()) {
            AnimationUtils.hideView(this.fragment.callbacks.getRootView2());
            // False is reported only here, for calls that ended in onFailure.
            this.loadingListener.onComplete(false);
        }
    }
    
    @Override
    public void onResponse(final Call<VintageBackend> call, final ApiResponse<VintageBackend> apiResponse) {
        if (this.fragment.getActivity() != null && !this.fragment.getActivity().isFinishing()) {
            // An unsuccessful response is not saved, yet the listener still gets true, so true
            // means that a response arrived, not that a vintage was stored.
            if (apiResponse.isSuccessful()) {
                VintageHelper.saveVintage(apiResponse.body, false);
            }
            AnimationUtils.hideView(this.fragment.callbacks.getRootView2());
            this.loadingListener.onComplete(true);
        }
    }
}
