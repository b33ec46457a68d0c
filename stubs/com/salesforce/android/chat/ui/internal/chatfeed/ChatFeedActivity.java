// Stand-in for the Salesforce chat UI's com.salesforce.android.chat.ui.internal.chatfeed.ChatFeedActivity (the Salesforce SDK is not
// served by any registry reached here).
package com.salesforce.android.chat.ui.internal.chatfeed;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import app.chaterrors.SessionException;
import app.chathttp.ChatHttpClient;

/**
 * The support chat's feed (extra "pod_host": the live-agent pod): it asks the pod for a session
 * and shows the state of the chat. The stand-in's client reaches no pod, so the chat stays "Not
 * connected".
 */
public class ChatFeedActivity extends Activity {
    public TextView status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        status = new TextView(this);
        status.setText("Connecting…");
        setContentView(status);
        new ChatHttpClient(getIntent().getStringExtra("pod_host")).execute(null, SessionException.class)
                .addResultHandler((request, session) -> status.setText("Connected"))
                .addErrorHandler((request, error) -> status.setText("Not connected"));
    }
}
