package app.network2;

import com.soltator.jsonModels.WebSocketSearchRequest;
import com.soltator.jsonModels.WebSocketSearchResponse;
import com.tinder.scarlet.Stream;
import com.tinder.scarlet.ws.Receive;
import com.tinder.scarlet.ws.Send;

/**
 * The user search websocket (ws/users/search): search requests go out as JSON messages and the
 * matching users come back as responses. Made by ApiProvider.createSearchService.
 */
public interface SearchSocketService {

    /** Queues the request; false when the socket is not open. */
    @Send
    boolean send(WebSocketSearchRequest request);

    /** The responses, in arrival order. */
    @Receive
    Stream<WebSocketSearchResponse> observeResponses();
}
