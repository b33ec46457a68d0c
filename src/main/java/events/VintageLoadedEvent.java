package events;

/**
 * Posted when the vintage details screen has loaded a vintage.
 */
public class VintageLoadedEvent {
    public final long vintageId;

    public VintageLoadedEvent(long vintageId) {
        this.vintageId = vintageId;
    }
}
