package tasks;

/** Told the outcome of a background task (through a TaskContinuation). */
public interface TaskListener {
    void onValue(Object value);

    void onError(Exception error);
}
