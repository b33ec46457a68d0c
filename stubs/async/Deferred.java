// Stand-in for the Salesforce Chat SDK (not served by any registry): called members only.
package async;

import java.util.ArrayList;
import java.util.List;

/**
 * A chat operation's outcome, given later: its value, or the error. Listeners added after it is
 * done are told at once.
 */
public class Deferred<T> {

    public interface OnSuccessListener {
        void onSuccess(Deferred request, Object value);
    }

    public interface OnFailureListener {
        void onFailure(Deferred<?> request, Throwable error);
    }

    /** Gets the value of a successful operation. */
    public interface ResultHandler {
        void handleResult(Deferred<?> request, Object value);
    }

    /** Gets the error of a failed operation. */
    public interface ErrorHandler {
        void handleError(Deferred<?> request, Throwable error);
    }

    /** Told when the operation is done, either way. */
    public interface CompletionHandler {
        void handleComplete(Deferred<?> request);
    }

    /** An operation that has already failed with the error. */
    public static <T> Deferred<T> ofError(Throwable error) {
        Deferred<T> deferred = new Deferred<>();
        deferred.setError(error);
        return deferred;
    }

    public Deferred<T> addResultHandler(final ResultHandler handler) {
        return addOnSuccessListener((request, value) -> handler.handleResult(request, value));
    }

    public Deferred<T> addErrorHandler(final ErrorHandler handler) {
        return addOnFailureListener((request, error) -> handler.handleError(request, error));
    }

    public Deferred<T> addCompletionHandler(final CompletionHandler handler) {
        addOnSuccessListener((request, value) -> handler.handleComplete(request));
        return addOnFailureListener((request, error) -> handler.handleComplete(request));
    }

    private final List<OnSuccessListener> successListeners = new ArrayList<>();
    private final List<OnFailureListener> failureListeners = new ArrayList<>();
    private boolean done;
    private T value;
    private Throwable error;

    public Deferred<T> addOnSuccessListener(OnSuccessListener listener) {
        synchronized (this) {
            if (!done) {
                successListeners.add(listener);
                return this;
            }
        }
        if (error == null) {
            listener.onSuccess(this, value);
        }
        return this;
    }

    public Deferred<T> addOnFailureListener(OnFailureListener listener) {
        synchronized (this) {
            if (!done) {
                failureListeners.add(listener);
                return this;
            }
        }
        if (error != null) {
            listener.onFailure(this, error);
        }
        return this;
    }

    public void setResult(T result) {
        List<OnSuccessListener> toTell;
        synchronized (this) {
            if (done) {
                return;
            }
            done = true;
            value = result;
            toTell = new ArrayList<>(successListeners);
        }
        for (OnSuccessListener listener : toTell) {
            listener.onSuccess(this, result);
        }
    }

    public void setError(Throwable throwable) {
        List<OnFailureListener> toTell;
        synchronized (this) {
            if (done) {
                return;
            }
            done = true;
            error = throwable;
            toTell = new ArrayList<>(failureListeners);
        }
        for (OnFailureListener listener : toTell) {
            listener.onFailure(this, throwable);
        }
    }
}
