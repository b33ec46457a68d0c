package app.tasks;

/**
 * Receivers of a result computed elsewhere; AsyncListener is told a string result on the main
 * thread (CallbackTask kind 3, BinaryDispatchRunnable kind 1).
 */
public interface ResultListener {

    interface AsyncListener {
        void onResult(String result);
    }
}
