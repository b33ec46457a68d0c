// Stand-in for the Salesforce Chat UI SDK (not served by any registry): called members only.
package chat.minimized;

import android.app.Activity;

import java.lang.ref.WeakReference;

import chat.pagination.Pagination;
import chat.paging.PageLoader;
import chat.presenter.Presenter;
import chat.schedule.Scheduler;
import chat.session.ChatSession;
import chat.state.SessionState;
import chat.threading.ThreadPool;
import chat.timing.Clock;
import chat.tracking.ActivityTracker;

/** The minimized chat over the app's screens: keeps the session's state and the screen shown on. */
public class MinimizedPresenter implements Presenter {
    public final ChatSession session;
    public final ActivityTracker tracker;
    public final Clock clock;
    public SessionState state;
    public WeakReference<Activity> activity = new WeakReference<>(null);
    public boolean visible;

    public MinimizedPresenter(Scheduler scheduler, PageLoader.Builder pageLoader, ActivityTracker tracker, ThreadPool threadPool,
                              Pagination pagination, ChatSession session, SessionState state, Clock clock) {
        this.session = session;
        this.tracker = tracker;
        this.state = state;
        this.clock = clock;
    }

    @Override
    public SessionState getState() {
        return state;
    }

    @Override
    public void attach(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    @Override
    public void show() {
        visible = true;
    }

    @Override
    public void destroy() {
        visible = false;
        activity.clear();
    }
}
