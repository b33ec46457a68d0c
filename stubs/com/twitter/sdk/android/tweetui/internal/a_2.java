// Stand-in for Twitter Kit's swipe-to-dismiss touch listener of its gallery (com.twitter.sdk.android.tweetui.internal,
// obfuscated there as a_2; the SDK is not served by any registry). Only its callback type is used.
package com.twitter.sdk.android.tweetui.internal;

/**
 * Dismisses a view that is swiped away vertically.
 */
public class a_2 {
    /** Told when the view is swiped away, and of the swipe offset while it moves. */
    public interface a_3 {
        void onDismiss();

        void a(float offset);
    }
}
