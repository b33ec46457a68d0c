// Stand-in for Google Play services measurement internals (a flag definition; not served as public API).
package measurement;

/** A measurement flag whose value is read from its supplier when first asked for, then kept. */
public class LazyKey<T> {
    private final ValueSupplier<T> supplier;
    private T value;
    private boolean read;

    public LazyKey(ValueSupplier<T> supplier) {
        this.supplier = supplier;
    }

    public synchronized T get() {
        if (!read) {
            value = supplier.get();
            read = true;
        }
        return value;
    }
}
