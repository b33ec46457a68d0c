package executors;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs a screen's background loads on a small pool of threads of its own.
 */
public class TaskExecutor implements Executor {
    public final ExecutorService pool;

    public TaskExecutor(int threads) {
        this.pool = Executors.newFixedThreadPool(threads);
    }

    @Override
    public void execute(Runnable task) {
        pool.execute(task);
    }
}
