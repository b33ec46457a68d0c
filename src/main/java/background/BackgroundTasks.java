package background;

import com.soltator.CoreApplication;

import app.core.SessionCounter;
import database.DaoProvider;

/**
 * Start-up work that MyApplication runs on a thread of its own: counts the session, makes sure the
 * device id exists and opens the database, so the first screen finds them ready.
 */
public final class BackgroundTasks {
    public static final Runnable task = new Runnable() {
        @Override
        public void run() {
            SessionCounter.recordSession();
            CoreApplication.getDeviceUuid();
            DaoProvider.getVintageDao();
        }
    };

    private BackgroundTasks() {
    }
}
