package app.util2;

/**
 * Acceptance of a request (terms, an invitation): the {@link Callback} is told whether the
 * request was accepted.
 */
public final class AcceptanceHelper {

    private AcceptanceHelper() {
    }

    /** Told whether the request was accepted. */
    public interface Callback {
        void onAccepted(boolean accepted);
    }
}
