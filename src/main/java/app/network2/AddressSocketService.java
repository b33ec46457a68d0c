package app.network2;

import com.soltator.jsonModels.WebSocketAddressFinderRequest;
import com.soltator.jsonModels.WebSocketAddressFinderResponse;
import com.tinder.scarlet.Stream;
import com.tinder.scarlet.ws.Receive;
import com.tinder.scarlet.ws.Send;

/**
 * The address autocomplete websocket (ws/address_formats/{country}/autocomplete): the typed value
 * goes out, matching addresses come back. Made by AddressFinderClient.
 */
public interface AddressSocketService {

    /** Queues the request; false when the socket is not open. */
    @Send
    boolean send(WebSocketAddressFinderRequest request);

    /** The responses, in arrival order. */
    @Receive
    Stream<WebSocketAddressFinderResponse> observeResponses();
}
