package app.callbacks4;

import transport.EventRecord;
import transport.PostedItemRecord;

/** An event as stored in the event store: its row id, its transport context and the event. */
public final class PersistedEventRecord extends FocusHelper {
    public final long id;
    public final PostedItemRecord transportContext;
    public final EventRecord event;

    public PersistedEventRecord(long id, PostedItemRecord transportContext, EventRecord event) {
        this.id = id;
        this.transportContext = transportContext;
        this.event = event;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public PostedItemRecord getTransportContext() {
        return transportContext;
    }

    @Override
    public EventRecord getEvent() {
        return event;
    }
}
