package holders;

/** One value handed through a request state. */
public class ValueHolder<T> {
    public final T value;

    public ValueHolder(T value) {
        this.value = value;
    }
}
