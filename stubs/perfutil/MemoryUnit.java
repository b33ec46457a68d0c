// Stand-in for Firebase Performance Monitoring (com.google.firebase:firebase-perf), which no registry
// here serves; renamed internals keep the names that the app calls. Nothing is sent: traces and
// metrics stay in memory.
package perfutil;

/** Memory units (StorageUnit); convert gives kilobytes. */
public enum MemoryUnit {
    BYTES(1L), KILOBYTES(1024L), MEGABYTES(1024L * 1024L);

    public final long bytes;

    MemoryUnit(long bytes) {
        this.bytes = bytes;
    }

    /** The amount, in this unit, as whole kilobytes. */
    public long convert(long amount) {
        return amount * bytes / 1024L;
    }
}
