// Stand-in for the Salesforce Service SDK's cases library (not served by any registry): called members only.
package tasks;

import java.util.ArrayList;
import java.util.List;

import functions.Mapper;

/**
 * A task that completes once, with a value or an error, and tells its listeners (also those added
 * later). Chained runs a mapper on the value and waits for the task it returns; Mapped turns the
 * value into another one.
 */
public abstract class Tasks<T> implements Task<T> {

    /** Told when the task is done: with its value, or with the error (value null). */
    public interface Listener<T> {
        void onDone(T value, Throwable error);
    }

    private final List<Listener<T>> listeners = new ArrayList<>();
    private boolean done;
    private T value;
    private Throwable error;

    /** A task done at once with no value. */
    public static <T> Tasks<T> empty() {
        Done<T> task = new Done<>();
        task.complete(null);
        return task;
    }

    /** A task done at once with this list. */
    public static <T> Tasks<List<T>> fromList(List<T> list) {
        Done<List<T>> task = new Done<>();
        task.complete(list);
        return task;
    }

    public void complete(T result) {
        finish(result, null);
    }

    public void fail(Throwable throwable) {
        finish(null, throwable);
    }

    private void finish(T result, Throwable throwable) {
        List<Listener<T>> toTell;
        synchronized (this) {
            if (done) {
                return;
            }
            done = true;
            value = result;
            error = throwable;
            toTell = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (Listener<T> listener : toTell) {
            listener.onDone(result, throwable);
        }
    }

    public void addListener(Listener<T> listener) {
        synchronized (this) {
            if (!done) {
                listeners.add(listener);
                return;
            }
        }
        listener.onDone(value, error);
    }

    /** A task completed by whoever holds it. */
    public static class Done<T> extends Tasks<T> {
    }

    /** Runs the mapper on the source's value; a returned task is waited for. */
    public static class Chained<T> extends Tasks<T> {
        @SuppressWarnings("unchecked")
        public Chained(Tasks<?> source, final Mapper mapper) {
            ((Tasks<Object>) source).addListener((value, error) -> {
                if (error != null) {
                    fail(error);
                    return;
                }
                Object next;
                try {
                    next = mapper.apply(value);
                } catch (RuntimeException e) {
                    fail(e);
                    return;
                }
                if (next instanceof Tasks) {
                    ((Tasks<Object>) next).addListener((nextValue, nextError) -> {
                        if (nextError != null) {
                            fail(nextError);
                        } else {
                            complete((T) nextValue);
                        }
                    });
                } else {
                    complete((T) next);
                }
            });
        }
    }

    /** Turns the source's value into another one with the mapper. */
    public static class Mapped<T> extends Tasks<T> {
        @SuppressWarnings("unchecked")
        public Mapped(Tasks<?> source, final Mapper mapper) {
            ((Tasks<Object>) source).addListener((value, error) -> {
                if (error != null) {
                    fail(error);
                    return;
                }
                try {
                    complete((T) mapper.apply(value));
                } catch (RuntimeException e) {
                    fail(e);
                }
            });
        }
    }
}
