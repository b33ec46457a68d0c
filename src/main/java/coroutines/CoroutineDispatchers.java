package coroutines;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Where launched background work runs.
 */
public final class CoroutineDispatchers {
    /** Background work (I/O, files, network). */
    public static final ExecutorService background = Executors.newCachedThreadPool();

    private CoroutineDispatchers() {
    }
}
