package app.util2;

/**
 * Outcome of a request a screen observes: Success with its data, Error with a message to show,
 * or Failure (no usable answer) with a message for the log.
 */
public abstract class RequestState<T> {

    public static final class Success<T> extends RequestState<T> {
        public final T data;

        public Success(T data) {
            this.data = data;
        }
    }

    public static final class Error<T> extends RequestState<T> {
        public final String message;

        public Error(String message) {
            this.message = message;
        }
    }

    public static final class Failure<T> extends RequestState<T> {
        public final String message;

        public Failure(String message) {
            this.message = message;
        }
    }
}
