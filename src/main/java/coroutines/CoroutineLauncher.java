package coroutines;

import java.util.concurrent.Executor;

/**
 * Starts a block of work for a scope owner (a view model) on a dispatcher; the arguments after
 * the block keep the shape of a Kotlin launch call (start mode, defaults mask, unused).
 */
public final class CoroutineLauncher {
    private CoroutineLauncher() {
    }

    public static void launch(Object scope, Executor dispatcher, int start, Runnable block, int defaultsMask, Object unused) {
        dispatcher.execute(block);
    }
}
