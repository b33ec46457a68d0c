/*
 * Receives messages from the address-finder socket stream and passes each one to the listener held
 * by the owning AddressFinderClient. A response with a non-empty payload list goes to onAddresses.
 * A null response, or one with a null or empty payload, goes to onError with the response's error
 * text. Stream errors are passed on in the throwable's string form.
 */
package app.util2;

import com.soltator.jsonModels.AddressWSPayload;
import com.soltator.jsonModels.WebSocketAddressFinderResponse;

import java.util.List;

public class AddressFinderCallback implements com.tinder.scarlet.Stream.Observer<Object> {
    public final AddressFinderClient owner;

    public AddressFinderCallback(AddressFinderClient owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete() {
        int DEFAULT_CODE = AddressFinderClient.DEFAULT_CODE;
    }

    @Override
    public void onError(Throwable throwable) {
        int DEFAULT_CODE = AddressFinderClient.DEFAULT_CODE;
        AddressFinderClient.AddressFinderListener listener = owner.listener;
        String error = throwable.toString();
        // The listener receives throwable.toString(), which is the class name plus any message,
        // not the throwable itself.
        listener.onError(error);
    }

    @Override
    public void onNext(Object obj) {
        // A null obj passes this cast and falls through to the error path below.
        WebSocketAddressFinderResponse response = (WebSocketAddressFinderResponse) obj;
        AddressFinderClient.AddressFinderListener listener;
        int DEFAULT_CODE = AddressFinderClient.DEFAULT_CODE;
        if (response != null) {
            List<AddressWSPayload> payload = response.payload;
            if (payload != null && !payload.isEmpty()) {
                listener = owner.listener;
                listener.onAddresses(response.payload);
                return;
            }
        }

        listener = owner.listener;
        String error = null;
        if (response != null) {
            error = response.error;
        }
        // error stays null when response is null, so listeners must accept a null message.
        listener.onError(error);
    }
}
