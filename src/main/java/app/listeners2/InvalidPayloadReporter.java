/*
 * Records dropped events for invalid payloads under the uploader's guard: for each map entry, the
 * integer count goes to the uploader's metrics under the entry's key with reason INVALID_PAYLOD.
 * An empty map records nothing, and a null count throws when unboxed.
 */
package app.listeners2;

import java.util.Map;
import java.util.Objects;

import metrics.DroppedEvents;

import synchronization.Guard;

public final class InvalidPayloadReporter implements Guard.CriticalSection {
    public final Map errors;
    public final EventUploader reporter;

    public InvalidPayloadReporter(EventUploader uploader, Map map) {
        this.reporter = uploader;
        this.errors = map;
    }

    @Override
    public final Object execute() {
        EventUploader uploader = this.reporter;
        Map<String, Integer> map = this.errors;
        Objects.requireNonNull(uploader);
        for (Map.Entry<String, Integer> entry : map.entrySet()) {
            uploader.metrics.recordDropped(entry.getValue().intValue(), DroppedEvents.Reason.INVALID_PAYLOD, entry.getKey());
        }
        return null;
    }
}
