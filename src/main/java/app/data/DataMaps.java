package app.data;

import androidx.work.Data;

import java.util.Map;

/**
 * Turns parameter maps into worker input.
 */
public final class DataMaps {
    private DataMaps() {
    }

    /** The map as worker input; values must be primitives, strings or their arrays. */
    public static Data toWorkData(Map<String, ?> values) {
        return new Data.Builder().putAll((Map<String, Object>) values).build();
    }
}
