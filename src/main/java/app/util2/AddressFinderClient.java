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
        if (apiProvider.okHttpClient == null) {
            rv.a0_2.a_2 factoryBuilder = new rv.a0_2.a_2();
            apiProvider.okHttpClient = new rv.a0_2(factoryBuilder);
        }
        CallbackAdapter websocketListener = new CallbackAdapter
                (url, 9);
        qk.f_2.a_2 clientBuilder = new qk.f_2.a_2();
        rv.a0_2 factory = apiProvider.okHttpClient;
        clientBuilder.a = new cl.b_2.b_3(new cl.a_2(factory, websocketListener));
        yk.a_2.a_3 interceptor = new yk.a_2.a_3();
        clientBuilder.d.add(interceptor);

        AddressSocketService socket = clientBuilder.a().a(AddressSocketService.class);
        this.listener = fragment;
        this.socket = socket;

        Executors.newSingleThreadExecutor().execute(
                new androidx.core.widget.d_2(this, 15));
    }

    public void findAddress(String value, String addressType, String drilldownId) {
        try {
            WebSocketAddressFinderRequest addressRequest = new WebSocketAddressFinderRequest();
            addressRequest.id = "1";
            WebSocketAddressFinderRequestPayload requestPayload = new
                    WebSocketAddressFinderRequestPayload();
            requestPayload.value = value;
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

    public interface AddressFinderListener {
        void onError(String str);

        void onAddresses(List<AddressWSPayload> list);
    }
}
