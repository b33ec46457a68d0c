/*
 * Makes daemon threads named worker-1, worker-2 and so on from one atomic counter, and each thread
 * lowers itself to background priority before running its task.
 */
package threads;

import android.os.Process;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/** Makes numbered background-priority threads for the helpers' worker executors. */
public class WorkerThreadFactory implements ThreadFactory {
    private final AtomicInteger count = new AtomicInteger();

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(() -> {
            // This runs inside the new thread because the one-argument call changes the priority
            // of the calling thread.
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            runnable.run();
        }, "worker-" + count.incrementAndGet());
        thread.setDaemon(true);
        return thread;
    }
}
