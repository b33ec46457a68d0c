/*
 * Controllable task with progress, whose read reports through an OperationCallback or throws
 * IOException.
 */
package app.callbacks;

import java.io.IOException;

public interface Task {

    void start();

    void pause();

    void cancel();

    void setProgress(int progress);

    void read(OperationCallback callback) throws IOException;
}
