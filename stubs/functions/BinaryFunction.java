// Stand-in for Jetpack Compose UI internals (Compose is not on the class path): called members only.
package functions;

/** A function of two values. */
public interface BinaryFunction {
    Object invoke(Object first, Object second);
}
