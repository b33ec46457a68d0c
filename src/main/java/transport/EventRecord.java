/*
 * Holds one analytics event as an immutable record that can only be made through its Builder.
 * build rejects a missing transport name, while every other field may stay at its default (0 or
 * null). toBuilder copies the values back into a fresh builder, so an event is changed by copying
 * it, editing the builder and building again.
 */
package transport;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * One stored analytics event: the transport it goes to, when it happened (wall clock and uptime),
 * its payload with the payload's encoding, an optional code, and name/value metadata.
 */
public final class EventRecord {
    public final String transportName;
    public final long eventMillis;
    public final long uptimeMillis;
    public final String payloadEncoding;
    /**
     * Kept by reference, so the builder and every record built from it share this array.
     */
    public final byte[] payload;
    public final Integer code;
    public final Map<String, String> metadata;

    private EventRecord(Builder builder) {
        this.transportName = builder.transportName;
        this.eventMillis = builder.eventMillis;
        this.uptimeMillis = builder.uptimeMillis;
        this.payloadEncoding = builder.payloadEncoding;
        this.payload = builder.payload;
        this.code = builder.code;
        // The metadata is copied into a new read-only map, so later addMetadata calls on the same
        // builder don't reach this record.
        this.metadata = Collections.unmodifiableMap(new HashMap<>(builder.metadata));
    }

    public static Builder builder() {
        return new Builder();
    }

    /** A builder holding this event's values, to change some. */
    public Builder toBuilder() {
        Builder builder = new Builder();
        builder.transportName = transportName;
        builder.eventMillis = eventMillis;
        builder.uptimeMillis = uptimeMillis;
        builder.payloadEncoding = payloadEncoding;
        builder.payload = payload;
        builder.code = code;
        // The metadata goes into the new builder's own map, so edits there leave this record's map
        // as it is.
        builder.metadata.putAll(metadata);
        return builder;
    }

    public static final class Builder {
        public String transportName;
        public long eventMillis;
        public long uptimeMillis;
        public String payloadEncoding;
        public byte[] payload;
        public Integer code;
        public final Map<String, String> metadata = new HashMap<>();

        public Builder addMetadata(String key, String value) {
            // A null value is stored as an empty string, so metadata values are never null; a
            // repeated key replaces the earlier value.
            metadata.put(key, value == null ? "" : value);
            return this;
        }

        public EventRecord build() {
            if (transportName == null) {
                throw new IllegalStateException("Missing transport name");
            }
            return new EventRecord(this);
        }
    }
}
