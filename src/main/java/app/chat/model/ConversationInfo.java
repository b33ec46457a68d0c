/*
 * Immutable view of a conversation entry. It holds a key, a label, a timestamp and the
 * CallbackAdapter it came from.
 */
package app.chat.model;

import soltator.callbacks.CallbackAdapter;
import listeners.EventListener;
import services.EventLogger;

public class ConversationInfo {
    public final CallbackAdapter source;
    public final String key;
    public final String label;
    public final long timestamp;

    /**
     * Stores key, description as label, timestamp and callbacks as source. hint, clickable,
     * listener and logger do not end up in any field.
     */
    public ConversationInfo(
            String key,
            String description,
            String hint,
            long timestamp,
            boolean clickable,
            CallbackAdapter callbacks,
            EventListener listener,
            EventLogger logger) {
        this.key = key;
        this.label = description;
        this.timestamp = timestamp;
        this.source = callbacks;
    }
}
