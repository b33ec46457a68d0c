// Stand-in for Google Play services measurement internals (the flag value supplier; not served as public API).
package measurement;

/** Supplies the current value of a measurement flag. */
public interface ValueSupplier<T> {
    T get();
}
