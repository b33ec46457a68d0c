// Stand-in for the Salesforce Chat UI SDK (not served by any registry): called members only.
package chat.presenter;

import android.app.Activity;

import chat.state.SessionState;

/** What shows the chat while the user is outside the chat screens. */
public interface Presenter {
    SessionState getState();

    void attach(Activity activity);

    void show();

    void destroy();
}
