// Stand-in for the Salesforce Chat UI SDK (not served by any registry): called members only.
package chat.tracking;

import java.lang.ref.WeakReference;

/** A weak reference to an activity (EMPTY: none). */
public class ActivityReference<T> {
    @SuppressWarnings("rawtypes")
    public static final ActivityReference EMPTY = new ActivityReference<>(null);

    private final WeakReference<T> reference;

    public ActivityReference(T value) {
        this.reference = new WeakReference<>(value);
    }

    public boolean isPresent() {
        return reference.get() != null;
    }

    public T get() {
        return reference.get();
    }
}
