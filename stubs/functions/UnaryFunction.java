// Stand-in for Jetpack Compose UI internals (Compose is not on the class path): called members only.
package functions;

/** A function of one value. */
public interface UnaryFunction<A, R> {
    R invoke(A value);
}
