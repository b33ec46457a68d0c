// Stand-in for the Salesforce chat UI client (ChatUIClient; obfuscated ci.f_2). The Salesforce SDK is
// not served by any registry reached here.
package ci;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.salesforce.android.chat.ui.internal.chatfeed.ChatFeedActivity;

/**
 * The support chat client: a session is the chat's feed screen, connecting to the support host.
 */
public class f_2 {
    private final String supportUrl;

    public f_2(String supportUrl) {
        this.supportUrl = supportUrl;
    }

    /** Starts a chat session on the activity; the listener may be null. */
    public void c(Activity activity, yh.a_2 listener) {
        activity.startActivity(new Intent(activity, ChatFeedActivity.class)
                .putExtra("pod_host", Uri.parse(supportUrl).getHost()));
    }
}
