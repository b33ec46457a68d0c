package tasks;

/** Runs once a background task has finished, with its outcome. */
public interface TaskContinuation {
    Object then(TaskHandle task);
}
