/*
 * Holds a one-shot outcome: the first complete or fail wins and later calls are ignored.
 * addListener queues a listener before then and calls it at once with the stored value and error
 * afterwards. All state is guarded by the object's monitor.
 */
package async;

import java.util.ArrayList;
import java.util.List;

/**
 * A result that arrives later: listeners added before or after it completes get the value (or
 * the error) once.
 */
public class AsyncResult<T> {
    /** Receives the outcome. */
    public interface Listener<T> {
        void onComplete(T value, Throwable error);
    }

    private final List<Listener<T>> listeners = new ArrayList<>();
    private boolean done;
    private T value;
    private Throwable error;

    public synchronized AsyncResult<T> addListener(Listener<T> listener) {
        if (done) {
            listener.onComplete(value, error);
        } else {
            listeners.add(listener);
        }
        return this;
    }

    public void complete(T result) {
        finish(result, null);
    }

    public void fail(Throwable throwable) {
        finish(null, throwable);
    }

    private void finish(T result, Throwable throwable) {
        List<Listener<T>> pending;
        synchronized (this) {
            if (done) {
                return;
            }
            done = true;
            value = result;
            error = throwable;
            // Listeners are copied and cleared under the lock, then called outside it. Each queued
            // listener runs exactly once, and a listener added after done is set is called
            // directly instead.
            pending = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (Listener<T> listener : pending) {
            listener.onComplete(result, throwable);
        }
    }

    public synchronized boolean isDone() {
        return done;
    }
}
