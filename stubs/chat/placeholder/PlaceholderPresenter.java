// Stand-in for the Salesforce Chat UI SDK (not served by any registry): called members only.
package chat.placeholder;

import android.app.Activity;

import chat.presenter.Presenter;
import chat.session.ChatSession;
import chat.state.SessionState;
import chat.tracking.ActivityTracker;

/** Stands in for the minimized chat until a screen outside the chat shows: shows nothing. */
public class PlaceholderPresenter implements Presenter {
    public final ChatSession session;
    public final ActivityTracker tracker;
    public SessionState state = SessionState.Ready;
    public boolean destroyed;

    public PlaceholderPresenter(ChatSession session, ActivityTracker tracker, int flags, int x, int y) {
        this.session = session;
        this.tracker = tracker;
    }

    @Override
    public SessionState getState() {
        return state;
    }

    @Override
    public void attach(Activity activity) {
    }

    @Override
    public void show() {
    }

    @Override
    public void destroy() {
        destroyed = true;
    }
}
