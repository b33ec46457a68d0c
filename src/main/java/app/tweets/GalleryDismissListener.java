/*
 * Ends the gallery when an image is swiped away, finishing the activity with the tw__slide_out
 * exit animation; drag offset updates through a are ignored.
 */
package app.tweets;

import com.twitter.sdk.android.tweetui.GalleryActivity;
import com.twitter.sdk.android.tweetui.R;

public class GalleryDismissListener implements com.twitter.sdk.android.tweetui.internal.a_2.a_3 {
    public final GalleryActivity activity;
    public GalleryDismissListener(GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.finish();
        activity.overridePendingTransition(0, R.anim.tw__slide_out);

    }

    @Override
    public void a(float offset) {
    }
}
