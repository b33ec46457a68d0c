package metrics;

/**
 * A count of events of one log source that the event store dropped, and why.
 */
public class DroppedEvents {
    public final long count;
    public final Reason reason;

    public DroppedEvents(long count, Reason reason) {
        this.count = count;
        this.reason = reason;
    }

    /** Why events were dropped; number is the code stored in the database. */
    public enum Reason {
        REASON_UNKNOWN(0), MESSAGE_TOO_OLD(1), CACHE_FULL(2), PAYLOAD_TOO_BIG(3),
        MAX_RETRIES_REACHED(4), INVALID_PAYLOD(5), SERVER_ERROR(6);

        public final int number;

        Reason(int number) {
            this.number = number;
        }
    }
}
