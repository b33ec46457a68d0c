/*
 * Callback reporting whether an operation succeeded or failed, with no payload.
 */
package app.callbacks;

public interface OperationCallback {
    void onSuccess();

    void onError();
}
