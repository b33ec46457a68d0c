package events;

/**
 * Carries the error of a failed label scan; the capture screen shows it instead of the result.
 */
public class ScanErrorEvent {
    public final String message;

    public ScanErrorEvent(String message) {
        this.message = message;
    }
}
