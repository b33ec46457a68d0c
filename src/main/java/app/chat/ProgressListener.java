/*
 * Reports progress as a range, given by onRange, followed by positions within it, given by
 * onProgress.
 */
package app.chat;

public interface ProgressListener {
    void onRange(int min, int max);

    void onProgress(int i);
}
