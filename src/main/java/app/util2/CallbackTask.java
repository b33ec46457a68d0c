/*
 * Holds a finished request's outcome until run, which picks the listener type from kind and calls
 * its success or failure method, passing both messages only on failure.
 */
package app.util2;

/**
 * Delivers the outcome of an address or cart update (ActionRunnable) on the UI thread: kind 0 to
 * an ActionCallbacks.AddressListener, kind 1 to an ActionCallbacks.CartListener.
 */
public final class CallbackTask implements Runnable {
    public final boolean success;
    public final Object listener;
    public final String appMessage;
    public final String serverMessage;
    /**
     * Zero means address listener; every other value, not only 1, is treated as a cart listener.
     */
    public final int kind;

    public CallbackTask(boolean success, Object listener, String appMessage, String serverMessage, int kind) {
        this.success = success;
        this.listener = listener;
        this.appMessage = appMessage;
        this.serverMessage = serverMessage;
        this.kind = kind;
    }

    @Override
    public void run() {
        // With no listener there is nobody to notify, so the task does nothing.
        if (listener == null) {
            return;
        }
        if (kind == 0) {
            // The cast throws ClassCastException when the listener does not match kind.
            ActionCallbacks.AddressListener addressListener = (ActionCallbacks.AddressListener) listener;
            if (success) {
                addressListener.onSuccess();
            } else {
                addressListener.onFailure(appMessage, serverMessage);
            }
        } else {
            ActionCallbacks.CartListener cartListener = (ActionCallbacks.CartListener) listener;
            if (success) {
                cartListener.onSuccess();
            } else {
                cartListener.onFailure(appMessage, serverMessage);
            }
        }
    }
}
