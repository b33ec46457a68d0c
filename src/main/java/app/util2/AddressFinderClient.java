/*
 * Opens a Scarlet websocket for address lookups and sends queries over it. The constructor reuses
 * the OkHttpClient shared through ApiProvider, creating and storing one there if none exists. It
 * attaches a CallbackAdapter and a Gson message adapter, builds the AddressSocketService, and then
 * submits a task built with this client to a new single-thread executor. findAddress builds a
 * request model and sends it through that service; any exception there is reported to the
 * AddressFinderListener instead of being thrown.
 */
package app.util2;

import com.soltator.jsonModels.AddressWSPayload;
import com.soltator.jsonModels.WebSocketAddressFinderRequest;
import com.soltator.jsonModels.WebSocketAddressFinderRequestPayload;

import app.network2.AddressSocketService;
import app.network2.ApiProvider;

import soltator.callbacks.CallbackAdapter;

import java.util.List;
import java.util.concurrent.Executors;

public class AddressFinderClient {
    public static final int DEFAULT_CODE = 0;
    public final AddressFinderListener listener;
    public final AddressSocketService socket;

    public AddressFinderClient(String url, AddressFinderListener fragment) {
        ApiProvider apiProvider = ApiProvider.getInstance();
        // The client is created lazily and stored on the shared ApiProvider, so every later
        // AddressFinderClient reuses the same instance.
        if (apiProvider.okHttpClient == null) {
            okhttp3.OkHttpClient.Builder factoryBuilder = new okhttp3.OkHttpClient.Builder();
            apiProvider.okHttpClient = factoryBuilder.build();
        }
        CallbackAdapter websocketListener = new CallbackAdapter
                (url, 9);
        com.tinder.scarlet.Scarlet.Builder clientBuilder = new com.tinder.scarlet.Scarlet.Builder();
        okhttp3.OkHttpClient factory = apiProvider.okHttpClient;
        clientBuilder.webSocketFactory(new com.tinder.scarlet.websocket.okhttp.OkHttpWebSocket.Factory(new com.tinder.scarlet.websocket.okhttp.OkHttpClientWebSocketConnectionEstablisher(factory, websocketListener)));
        com.tinder.scarlet.messageadapter.gson.GsonMessageAdapter.Factory interceptor = new com.tinder.scarlet.messageadapter.gson.GsonMessageAdapter.Factory();
        // Registers Gson conversion so the request model objects passed to send are serialised as
        // JSON.
        clientBuilder.addMessageAdapterFactory(interceptor);

        AddressSocketService socket = clientBuilder.build().create(AddressSocketService.class);
        // Both final fields are assigned before the executor task is submitted, so that task can
        // read them.
        this.listener = fragment;
        this.socket = socket;

        Executors.newSingleThreadExecutor().execute(
                new androidx.core.widget.d_2(this, 15));
    }

    public void findAddress(String value, String addressType, String drilldownId) {
        try {
            WebSocketAddressFinderRequest addressRequest = new WebSocketAddressFinderRequest();
            // Every request carries the same fixed id "1".
            addressRequest.id = "1";
            WebSocketAddressFinderRequestPayload requestPayload = new
                    WebSocketAddressFinderRequestPayload();
            requestPayload.value = value;
            // Only one of address_type and drilldown_id is set. A non-null addressType wins and
            // drilldownId is ignored; with a null addressType, drilldownId is sent even if it is
            // also null.
            if (addressType != null) {
                requestPayload.address_type = addressType;
            } else {
                requestPayload.drilldown_id = drilldownId;
            }
            addressRequest.payload = requestPayload;
            this.socket.send(addressRequest);
        } catch (Exception e) {
            this.listener.onError(e.toString());
        }
    }

    /**
     * Receives lookup results: onAddresses gets a non-empty payload list, and onError gets a
     * message that may be null.
     */
    public interface AddressFinderListener {
        void onError(String str);

        void onAddresses(List<AddressWSPayload> list);
    }
}
