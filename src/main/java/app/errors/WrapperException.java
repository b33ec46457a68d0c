/*
 * Unchecked exception carrying either a message or a wrapped cause.
 */
package app.errors;

public class WrapperException extends RuntimeException {
    public WrapperException(String message) {
        super(message);
    }

    public WrapperException(Throwable t) {
        super(t);
    }
}
