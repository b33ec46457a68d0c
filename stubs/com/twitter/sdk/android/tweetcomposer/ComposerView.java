// Stand-in for Twitter Kit's com.twitter.sdk.android.tweetcomposer.ComposerView (the SDK is not served by any
// registry).
package com.twitter.sdk.android.tweetcomposer;

import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * The tweet composer: a text field whose text is posted through the composer's callbacks.
 */
public class ComposerView extends LinearLayout {
    /** The composer's callbacks (a ComposerController.ComposerCallbacks). */
    public Object K1;

    private final EditText tweetEditView;

    public ComposerView(Context context) {
        super(context);
        tweetEditView = new EditText(context);
        addView(tweetEditView);
    }

    public String getTweetText() {
        return tweetEditView.getText().toString();
    }
}
