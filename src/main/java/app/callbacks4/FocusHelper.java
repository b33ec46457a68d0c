package app.callbacks4;

import transport.PostedItemRecord;

/**
 * An event row read back from the event store (DbHelper): its row id and the transport context
 * (backend and priority) that it was stored under.
 */
public abstract class FocusHelper {

    /** The event's row id in the store's events table. */
    public abstract long getId();

    /** The backend and priority that the event goes to. */
    public abstract PostedItemRecord getTransportContext();

    /** The event itself. */
    public abstract transport.EventRecord getEvent();
}
