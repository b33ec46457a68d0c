package app.listeners;

import android.net.Uri;

import com.soltator.activities.UnmatchedPreviewActivity;
import com.squareup.picasso.Callback;

/**
 * The label photo of the unmatched-scan preview was loaded: the postponed enter transition can
 * run. If Picasso could not load it, the photo is set from its file directly, and the transition
 * runs anyway so the screen is never left waiting.
 */
public class PreviewImageCallback implements Callback {
    public final UnmatchedPreviewActivity activity;
    public final Uri uri;

    public PreviewImageCallback(UnmatchedPreviewActivity activity, Uri uri) {
        this.activity = activity;
        this.uri = uri;
    }

    @Override
    public void onSuccess() {
        activity.supportStartPostponedEnterTransition();
    }

    @Override
    public void onError(Exception e) {
        if (uri != null) {
            activity.userImage.setImageURI(uri);
        }
        activity.supportStartPostponedEnterTransition();
    }
}
