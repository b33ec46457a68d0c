package images;

import android.util.Log;

import com.soltator.fragments.takeover.BaseFragment;
import com.squareup.picasso.Callback;

/**
 * The outcome of a takeover's blurred background (PicassoHelper.loadBlurredImage): a loaded
 * picture fades in over the placeholder; a failed one is logged and leaves the placeholder.
 */
public class BlurredImageCallback implements Callback {
    public static final String TAG = "BlurredImageCallback";

    public final BaseFragment fragment;
    public boolean loaded;

    public BlurredImageCallback(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess() {
        loaded = true;
        if (fragment.isAdded() && fragment.getView() != null) {
            fragment.getView().setAlpha(0.6f);
            fragment.getView().animate().alpha(1f).setDuration(200L).start();
        }
    }

    @Override
    public void onError(Exception e) {
        Log.w(TAG, "takeover image failed for " + fragment.getClass().getSimpleName(), e);
    }
}
