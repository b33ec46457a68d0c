package app.util2;

import android.util.Log;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.jsonModels.SocialNetwork;

import app.callbacks4.ClickAndLoginCallbacks;
import app.network2.ApiProvider;
import app.util.AppUtils;

import soltator.web.app.R;

public class GoogleConnector {

    public static final int DEFAULT_RESULT = 0;

    /**
     * saveGmailToken runs after a network failure and after any response, successful or not. A
     * non-null callback must be a ClickAndLoginCallbacks, or the cast throws ClassCastException.
     */
    public void connectGoogle(String serverAuthCode, String id, final Callback callback) {

        o10.b_2<Void> voidCall = ApiProvider.getInstance()
                .getApi()
                .connectToSocialNetwork(SocialNetwork.google, serverAuthCode, id);

        voidCall.U(new o10.d_2<Void>() {
            @Override
            public void b(o10.b_2<Void> call, Throwable t) {
                Log.e("y0", "connectToSocialNetwork failure");
                if (callback != null) {
                    ((ClickAndLoginCallbacks) callback).saveGmailToken();
                }
            }

            @Override
            public void c(o10.b_2<Void> call, o10.x_2<Void> response) {
                response.a();
                if (response.a()) {
                    androidx.appcompat.widget.q0_2.e(CoreApplication.instance, "google_connect_done", true);
                } else {
                    Log.w("y0", "message: " + response.a.q);

                    ErrorResponse errorResponse = AppUtils.parseErrorResponse(response);

                    String message;
                    // A generic error string is used when the body cannot be parsed or carries no
                    // error.
                    if (errorResponse == null || errorResponse.getError() == null) {
                        message = CoreApplication.instance.getString(R.string.oops_error);
                    } else {
                        message = errorResponse.getError().getMessage();
                    }
                    CoreApplication.showToastText(message);
                }

                if (callback != null) {
                    ((ClickAndLoginCallbacks) callback).saveGmailToken();
                }
            }
        });
    }

    public interface Callback {
    }
}
