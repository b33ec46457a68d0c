package messages;

/**
 * Asks the application to queue a ScheduleJob: after delayMillis the payload is posted, then
 * again every intervalMillis.
 */
public class ScheduleEvent {
    public final String jobName;
    public final long delayMillis;
    public final long intervalMillis;
    public final Object payload;

    public ScheduleEvent(String jobName, long delayMillis, long intervalMillis, Object payload) {
        this.jobName = jobName;
        this.delayMillis = delayMillis;
        this.intervalMillis = intervalMillis;
        this.payload = payload;
    }
}
