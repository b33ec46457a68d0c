package results;

/**
 * Something that delivers {@link Result}s to a callback.
 */
public final class ResultSource {

    private ResultSource() {
    }

    /** Receives each result. */
    public interface Callback {
        void onResult(Result result);
    }
}
