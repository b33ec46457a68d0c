package app.util2;

import com.soltator.jsonModels.address.AddressFormat;

/**
 * Hands the result of an address format lookup to its callback (run on the main thread): the
 * format on success, else the failure with its app and server messages.
 */
public final class AddressFormatResultTask implements Runnable {
    public final boolean success;
    public final ActionCallbacks.ShipToCallback callback;
    public final AddressFormat addressFormat;
    public final String appMessage;
    public final String serverMessage;
    public final int kind;

    public AddressFormatResultTask(boolean success, ActionCallbacks.ShipToCallback callback, AddressFormat addressFormat,
                                   String appMessage, String serverMessage, int kind) {
        this.success = success;
        this.callback = callback;
        this.addressFormat = addressFormat;
        this.appMessage = appMessage;
        this.serverMessage = serverMessage;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (callback == null) {
            return;
        }
        if (success && addressFormat != null) {
            callback.onSuccess(addressFormat);
        } else {
            callback.onFailure(appMessage, serverMessage);
        }
    }
}
