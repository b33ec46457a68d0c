// Stand-in for Play Core internals (its reflection helpers; Play Core is not served by Maven Central).
package d9;

/** A reflective lookup or call failed. */
public class ReflectionException extends RuntimeException {
    public ReflectionException(String message) {
        super(message);
    }

    public ReflectionException(String message, Throwable cause) {
        super(message, cause);
    }
}
