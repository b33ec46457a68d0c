package errors;

/**
 * Thrown by a lookup that finished without a result (nothing found), as opposed to one that
 * failed; callers treat it as a null result.
 */
public class EmptyResultException extends Exception {
    public EmptyResultException(String message) {
        super(message);
    }
}
