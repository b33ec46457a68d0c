// Stand-in for Twitter Kit's ComposerController (com.twitter.sdk.android.tweetcomposer, obfuscated there as a_2; the
// SDK is not served by any registry). Only its callback type is used.
package com.twitter.sdk.android.tweetcomposer;

/**
 * Drives the composer view.
 */
public class a_2 {
    /** The composer's callbacks: the post button sends the text here. */
    public interface b_2 {
        void a(String text);
    }
}
