/*
 * Lets the user edit a proposed tweet and post it. onCreate caps the text at maxLength with an
 * input filter, prefills text from the "data" bundle and shows the characters left. sendTweet
 * posts the trimmed text through the Twitter Kit client. It then either closes the screen or
 * re-enables the send button.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.soltator.CoreApplication;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.models.Tweet;

import app.listeners.CharacterCountWatcher;
import soltator.web.app.R;

/**
 * Composes and posts a tweet from the user's linked Twitter account; the "data" extra brings the
 * proposed text ("tweetmsg") and where the share started ("from"). Shows the characters left.
 */
public class ShareToTwitterActivity extends BaseActivity {
    /** False once the user unlinked Twitter: sharing to it is off. */
    public static boolean shareEnabled = true;

    public final int maxLength = 280;
    public EditText messageInput;
    public TextView charactersLeftText;
    public String from;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_to_twitter);
        setTitle(R.string.twitter);
        messageInput = (EditText) findViewById(R.id.tweet_message);
        charactersLeftText = (TextView) findViewById(R.id.tweet_characters_left);
        // The filter is set before the prefilled text, so a proposed text longer than 280
        // characters is cut to 280 when it is set.
        messageInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        messageInput.addTextChangedListener(new CharacterCountWatcher(this));
        Bundle data = getIntent().getBundleExtra("data");
        if (data != null) {
            from = data.getString("from");
            String message = data.getString("tweetmsg");
            if (message != null) {
                messageInput.setText(message);
            }
        }
        // Needed when no text was prefilled, since then no text change reaches the watcher. For
        // example, an empty field shows 280 and a 30-character proposal shows 250.
        charactersLeftText.setText(getResources().getQuantityString(R.plurals.characters_left_plural,
                maxLength - messageInput.length(), maxLength - messageInput.length()));
        findViewById(R.id.tweet_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendTweet();
            }
        });
    }

    /** Posts the text as a tweet; closes on success. */
    public void sendTweet() {
        String status = messageInput.getText().toString().trim();
        // Whitespace-only text and disabled sharing both end here without any message.
        if (status.isEmpty() || !shareEnabled) {
            return;
        }
        // The button stays disabled while the request runs, so a second tap cannot post the same
        // tweet twice. Only a failure enables it again, because success closes the screen.
        findViewById(R.id.tweet_send).setEnabled(false);
        // Only the status text is sent; every other optional update field is left null.
        TwitterCore.getInstance().getApiClient().getStatusesService()
                .update(status, null, null, null, null, null, null, null, null)
                .enqueue(new Callback<Tweet>() {
                    @Override
                    public void success(Result<Tweet> result) {
                        CoreApplication.showToast(R.string.tweet_sent);
                        finish();
                    }

                    @Override
                    public void failure(TwitterException exception) {
                        findViewById(R.id.tweet_send).setEnabled(true);
                        CoreApplication.showToast(R.string.tweet_failed);
                    }
                });
    }
}
