// Stand-in for Firebase Performance Monitoring (com.google.firebase:firebase-perf), which no registry
// here serves; renamed internals keep the names that the app calls. Nothing is sent: traces and
// metrics stay in memory.
package jc;

/** A value that may be absent (Optional). */
public class b_2<T> {
    public final T value;

    public b_2(T value) {
        this.value = value;
    }

    /** Whether the value is there. */
    public boolean c() {
        return value != null;
    }

    /** The value; throws when absent. */
    public T b() {
        if (value == null) {
            throw new IllegalStateException("No value present");
        }
        return value;
    }
}
