// Stand-in for the support SDK (Salesforce Service SDK, not served by any registry): called members only.
package async;

import java.util.ArrayList;
import java.util.List;

/** A support SDK task not done yet; listeners hear its result once it completes. */
public class PendingTask<T> implements ListenableTask<T> {

    public interface Listener<T> {
        void onComplete(T result);
    }

    private final List<Listener<T>> listeners = new ArrayList<>();
    private boolean done;
    private T result;

    public synchronized PendingTask<T> addListener(Listener<T> listener) {
        if (done) {
            listener.onComplete(result);
        } else {
            listeners.add(listener);
        }
        return this;
    }

    /** Completes the task with its result. */
    public void complete(T value) {
        List<Listener<T>> toCall;
        synchronized (this) {
            done = true;
            result = value;
            toCall = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (Listener<T> listener : toCall) {
            listener.onComplete(value);
        }
    }
}
