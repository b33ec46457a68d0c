package app.util2;

/**
 * State of a piece of content loaded in the background: Loaded with its data, or Empty (nothing
 * to show, with why when known).
 */
public abstract class Resource<T> {

    /** The data, or null when there is none. */
    public abstract T getData();

    public static final class Loaded<T> extends Resource<T> {
        public final T data;

        public Loaded(T data) {
            this.data = data;
        }

        @Override
        public T getData() {
            return data;
        }
    }

    public static final class Empty<T> extends Resource<T> {
        public final String message;
        public final Throwable error;

        public Empty(String message, Throwable error) {
            this.message = message;
            this.error = error;
        }

        @Override
        public T getData() {
            return null;
        }
    }
}
