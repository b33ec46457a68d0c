// Stand-in for Twitter Kit's com.twitter.sdk.android.tweetui.internal.GalleryImageView (the SDK is not served by any
// registry).
package com.twitter.sdk.android.tweetui.internal;

import android.content.Context;
import android.widget.ImageView;

/**
 * An image page of the gallery that can be swiped away.
 */
public class GalleryImageView extends ImageView {
    private a_2.a_3 swipeToDismissCallback;

    public GalleryImageView(Context context) {
        super(context);
    }

    public void setSwipeToDismissCallback(a_2.a_3 callback) {
        this.swipeToDismissCallback = callback;
    }
}
