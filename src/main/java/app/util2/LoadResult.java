package app.util2;

/** The outcome of loading a screen's data: the data, or why it failed. */
public abstract class LoadResult {

    private LoadResult() {
    }

    public static final class Success extends LoadResult {
        public final Object data;

        public Success(Object data) {
            this.data = data;
        }
    }

    public static final class Error extends LoadResult {
        public final Throwable error;

        public Error(Throwable error) {
            this.error = error;
        }
    }
}
