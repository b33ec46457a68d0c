package tasks;

/** The outcome of a finished background task: its value, or the error it failed with. */
public interface TaskHandle {
    boolean isOk();

    Object getValue();

    Exception getError();
}
