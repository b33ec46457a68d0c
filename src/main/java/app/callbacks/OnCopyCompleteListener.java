package app.callbacks;

/**
 * Told when a file copy has finished, on the main thread.
 */
public interface OnCopyCompleteListener {
    void onComplete();
}
