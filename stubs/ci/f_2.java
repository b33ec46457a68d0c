// Stand-in for the Salesforce chat UI client (ChatUIClient; obfuscated ci.f_2). The Salesforce SDK is
// not served by any registry reached here.
package ci;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * The support chat client. Without the chat SDK a session is the support site in the browser.
 */
public class f_2 {
    private final String supportUrl;

    public f_2(String supportUrl) {
        this.supportUrl = supportUrl;
    }

    /** Starts a chat session on the activity; the listener may be null. */
    public void c(Activity activity, yh.a_2 listener) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(supportUrl)));
        } catch (ActivityNotFoundException ignored) {
        }
    }
}
