// Stand-in for Twitter Kit's com.twitter.sdk.android.tweetui.GalleryActivity (the SDK is not served by any registry).
package com.twitter.sdk.android.tweetui;

import android.app.Activity;

/**
 * The full-screen gallery of a tweet's images.
 */
public class GalleryActivity extends Activity {
}
