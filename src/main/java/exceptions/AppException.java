package exceptions;

/**
 * A failure of the app's own logic, with a message for the user or the log.
 */
public class AppException extends Exception {
    public AppException(String message) {
        super(message);
    }
}
