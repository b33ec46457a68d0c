package callbacks;

/**
 * Told on the main thread when a background task has finished.
 */
public interface TaskCallback {
    void onComplete();
}
