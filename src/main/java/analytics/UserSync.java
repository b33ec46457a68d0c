package analytics;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Updates the user's analytics properties off the calling thread (see {@link UserPropertiesUpdater}).
 */
public final class UserSync {
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static void update(long userId) {
        executor.execute(new UserPropertiesUpdater(userId));
    }
}
