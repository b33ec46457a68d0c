package helpers;

/**
 * Hands the payload of a finished request to a callback.
 */
public final class ResultHandler {
    public static final int DEFAULT_CODE = 0;

    private ResultHandler() {
    }

    /** Receives a request's payload. */
    public interface Callback {
        void handle(Object payload);
    }
}
