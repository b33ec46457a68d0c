/*
 * Implements the posted-item record as a value type, built through its Builder, which requires a
 * backend name and a priority. equals and hashCode compare the extras by content, so two records
 * with equal bytes act as the same map or set key. Extras may be null, and the toString output
 * leaves them out.
 */
package transport;

import java.util.Arrays;

import priority.Priority;

/**
 * The value class behind {@link PostedItemRecord}: equal when backend, extras and priority are.
 */
public final class PostedItemRecordImpl extends PostedItemRecord {
    public final String backendName;
    public final byte[] extras;
    public final Priority priority;

    public PostedItemRecordImpl(String backendName, byte[] extras, Priority priority) {
        this.backendName = backendName;
        this.extras = extras;
        this.priority = priority;
    }

    @Override
    public String getBackendName() {
        return backendName;
    }

    @Override
    public byte[] getExtras() {
        return extras;
    }

    @Override
    public Priority getPriority() {
        return priority;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof PostedItemRecord)) {
            return false;
        }
        PostedItemRecord that = (PostedItemRecord) o;
        // Another instance of this class is read through its field; any other subclass is read
        // through getExtras, which gives the same value.
        byte[] otherExtras = that instanceof PostedItemRecordImpl ? ((PostedItemRecordImpl) that).extras : that.getExtras();
        // Arrays.equals compares contents and counts two null arrays as equal, so records without
        // extras can still match.
        return backendName.equals(that.getBackendName()) && Arrays.equals(extras, otherExtras)
                && priority.equals(that.getPriority());
    }

    @Override
    public int hashCode() {
        // Mixes the three parts with the multiplier 1000003. Arrays.hashCode gives 0 for null
        // extras, and equal byte contents give equal hashes, as equals needs.
        return ((backendName.hashCode() * 1000003) ^ Arrays.hashCode(extras)) * 1000003 ^ priority.hashCode();
    }

    @Override
    public String toString() {
        return "PostedItemRecord(" + backendName + ", " + priority + ")";
    }

    /** Builder whose extras the event store's cursor reader sets directly. */
    public static final class Builder extends PostedItemRecord.Builder {
        public String backendName;
        public byte[] extras;
        public Priority priority;

        @Override
        public PostedItemRecord.Builder setBackendName(String backendName) {
            // Null is rejected here as well as in build, so the error points at the setter that
            // got it.
            if (backendName == null) {
                throw new NullPointerException("Null backendName");
            }
            this.backendName = backendName;
            return this;
        }

        @Override
        public PostedItemRecord.Builder setExtras(byte[] extras) {
            // Extras are optional; null is accepted and kept.
            this.extras = extras;
            return this;
        }

        @Override
        public PostedItemRecord.Builder setPriority(Priority priority) {
            if (priority == null) {
                throw new NullPointerException("Null priority");
            }
            this.priority = priority;
            return this;
        }

        @Override
        public PostedItemRecord build() {
            // Lists every missing property, e.g. a builder with neither set fails with "Missing
            // required properties: backendName priority".
            if (backendName == null || priority == null) {
                throw new IllegalStateException("Missing required properties:"
                        + (backendName == null ? " backendName" : "") + (priority == null ? " priority" : ""));
            }
            return new PostedItemRecordImpl(backendName, extras, priority);
        }
    }
}
