package transport;

import priority.Priority;

/**
 * Where a batch of logged events goes: the backend's name, its extras and the upload priority.
 * The event store keys its rows by it; the uploader and its scheduler pass it around.
 */
public abstract class PostedItemRecord {

    public abstract String getBackendName();

    public abstract byte[] getExtras();

    public abstract Priority getPriority();

    public static Builder builder() {
        return new PostedItemRecordImpl.Builder().setPriority(Priority.DEFAULT);
    }

    /** Builds a record; the backend name and the priority are required. */
    public abstract static class Builder {
        public abstract Builder setBackendName(String backendName);

        public abstract Builder setExtras(byte[] extras);

        public abstract Builder setPriority(Priority priority);

        public abstract PostedItemRecord build();
    }
}
