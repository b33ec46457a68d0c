/*
 * Asks the backend to link a Google account using a server auth code and id. A successful reply
 * records google_connect_done in preferences; an error reply shows the server's error message as a
 * toast, or a generic one when none can be parsed. After a network failure, and after either
 * reply, a non-null callback is told to save the Gmail token.
 */
package app.util2;

import http.ApiResponse;
import preferences.PreferenceUtils;
import http.Call;
import http.ActivityHolder;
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

    public void connectGoogle(String serverAuthCode, String id, final Callback callback) {

        Call<Void> voidCall = ApiProvider.getInstance()
                .getApi()
                .connectToSocialNetwork(SocialNetwork.google, serverAuthCode, id);

        // enqueue runs the request asynchronously and reports back through exactly one of the two
        // methods below.
        voidCall.enqueue(new ActivityHolder<Void>() {
            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                Log.e("y0", "connectToSocialNetwork failure");
                if (callback != null) {
                    ((ClickAndLoginCallbacks) callback).saveGmailToken();
                }
            }

            @Override
            public void onResponse(Call<Void> call, ApiResponse<Void> response) {
                response.isSuccessful();
                if (response.isSuccessful()) {
                    PreferenceUtils.putBoolean(CoreApplication.instance.getPreferences(), "google_connect_done", true);
                } else {
                    Log.w("y0", "message: " + response.raw.message());

                    ErrorResponse errorResponse = AppUtils.parseErrorResponse(response);

                    String message;
                    // Falls back to the oops_error string when the body can't be parsed or carries
                    // no error object.
                    if (errorResponse == null || errorResponse.getError() == null) {
                        message = CoreApplication.instance.getString(R.string.oops_error);
                    } else {
                        message = errorResponse.getError().getMessage();
                    }
                    CoreApplication.showToastText(message);
                }

                // Runs after both success and error handling, so the token is saved whether or not
                // linking worked.
                if (callback != null) {
                    ((ClickAndLoginCallbacks) callback).saveGmailToken();
                }
            }
        });
    }

    public interface Callback {
    }
}
