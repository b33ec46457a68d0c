/*
 * Handles an editor action on a tweet composer field by passing the composer's current tweet text
 * to the object in its K1 field, as ClickActionHandler action 0 does, and returns true to mark the
 * action as consumed.
 */
package app.ui.listeners;

import android.view.KeyEvent;
import android.widget.TextView;

import com.twitter.sdk.android.tweetcomposer.ComposerView;

public final class TweetEditorActionListener implements TextView.OnEditorActionListener {
    public final ComposerView composer;

    public TweetEditorActionListener(ComposerView composerView) {
        this.composer = composerView;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        ComposerView composerView = this.composer;
        ((com.twitter.sdk.android.tweetcomposer.a_2.b_2) composerView.K1).a(composerView.getTweetText());
        return true;
    }
}
