package validation;

/**
 * Argument checks.
 */
public final class Checks {
    private Checks() {
    }

    /** Throws IllegalArgumentException with the message when the condition does not hold. */
    public static void check(boolean condition, String message) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }
}
