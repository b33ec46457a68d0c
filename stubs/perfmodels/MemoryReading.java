// Stand-in for Firebase Performance Monitoring (com.google.firebase:firebase-perf), which no registry
// here serves; renamed internals keep the names that the app calls. Nothing is sent: traces and
// metrics stay in memory.
package perfmodels;

import protolite.MessageBase;

/** One reading of the app's Java heap use (AndroidMemoryReading). */
public class MemoryReading extends MessageBase<MemoryReading> {
    public long clientTimeUs;
    public int usedAppJavaHeapMemoryKb;

    public static MessageBase.Builder<MemoryReading> newBuilder() {
        return new MessageBase.Builder<>(new MemoryReading());
    }

    public static void setClientTime(MemoryReading reading, long clientTimeUs) {
        reading.clientTimeUs = clientTimeUs;
    }

    public static void setUsedMemory(MemoryReading reading, int usedKb) {
        reading.usedAppJavaHeapMemoryKb = usedKb;
    }
}
