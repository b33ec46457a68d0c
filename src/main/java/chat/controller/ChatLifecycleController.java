/*
 * Keeps a chat presenter in step with the current activity. Registered as an ActivityTracker
 * listener at construction, it starts with a MinimizedPresenter when config.resumed is set, else
 * with a PlaceholderPresenter. refresh and onActivityChanged replace a placeholder with a
 * MinimizedPresenter built from the shared Config, carry over the previous session state, and
 * attach it to the recorded activity.
 */
package chat.controller;

import android.app.Activity;

import com.salesforce.android.chat.ui.internal.chatfeed.ChatFeedActivity;
import com.salesforce.android.chat.ui.internal.prechat.PreChatActivity;

import chat.minimized.MinimizedPresenter;
import chat.pagination.Pagination;
import chat.paging.PageLoader;
import chat.placeholder.PlaceholderPresenter;
import chat.presenter.Presenter;
import chat.schedule.Scheduler;
import chat.session.ChatSession;
import chat.state.SessionState;
import chat.threading.ThreadPool;
import chat.timing.Clock;
import chat.tracking.ActivityReference;
import chat.tracking.ActivityTracker;

public class ChatLifecycleController implements ActivityTracker.Listener {

    public final Config config;
    public ActivityReference<Activity> activityRef = (ActivityReference<Activity>) ActivityReference.EMPTY;
    public Presenter presenter;


    public static class Config {
        public boolean resumed;
        public ThreadPool threadPool;
        public Scheduler schedule;
        public ActivityTracker eventBus;
        public PageLoader.Builder pageLoader;
        public Pagination pagination;
        public ChatSession session;
    }

    public ChatLifecycleController(Config config, Params params) {
        this.config = config;

        this.config.eventBus.listeners.add(this);
        if (this.config.resumed) {
            createPresenter();

        } else {
            Presenter myNewPresenter = new PlaceholderPresenter(this.config.session, this.config.eventBus, 2, 0, 0);

            this.presenter = myNewPresenter;
        }
    }

    public final void createPresenter() {
        // Save info from current presenter before creating a new one
        final Presenter lastPresenter= this.presenter;
        // With no previous presenter the new one starts from SessionState.Ready; otherwise it
        // inherits the old presenter's state.
        final SessionState lastState = lastPresenter != null ? lastPresenter.getState() : SessionState.Ready;

        this.presenter = new MinimizedPresenter(
                this.config.schedule, this.config.pageLoader, this.config.eventBus, this.config.threadPool,
                this.config.pagination, this.config.session, lastState, new Clock());
    }

    public void refresh() {
        // The current presenter is destroyed on every call, but only a placeholder is then
        // replaced, so an existing MinimizedPresenter stays in place destroyed.
        presenter.destroy();

        if (presenter instanceof PlaceholderPresenter) {
            createPresenter();

            // Without a recorded activity the new presenter stays unattached, and later
            // onActivityChanged calls will not attach it because it is no longer a placeholder.
            if (this.activityRef.isPresent()) {
                final Activity currentActivity = this.activityRef.get();
                this.activityRef = new ActivityReference<>(currentActivity);
                this.presenter.attach(currentActivity);
            }

        }
    }

    @Override
    public void onActivityChanged(Activity activity) {
        this.activityRef = new ActivityReference<>(activity);
        // The swap happens only while a placeholder is active and the activity is neither the chat
        // feed nor the pre-chat screen; otherwise only activityRef changes.
        if (presenter instanceof PlaceholderPresenter
                && (!(activity instanceof ChatFeedActivity) && !(activity instanceof PreChatActivity))) {
            createPresenter();
            this.presenter.attach(activity);
            this.presenter.show();
        }
    }
}
