package transportapi;

/** Told once an event was handed to the transport: error is null on success. */
public interface ScheduleCallback {
    void onError(Exception error);
}
