package checkout;

import android.util.Log;

import com.soltator.restmanager.vivinomodels.UserBackend;

import app.network2.ApiProvider;
import http.ActivityHolder;
import http.ApiResponse;
import http.Call;

/**
 * Answer of a user-settings update (such as the age confirmation): the returned user is stored;
 * a failure is only logged, the setting stays saved locally.
 */
public class SettingsUpdateCallback implements ActivityHolder<UserBackend> {

    @Override
    public void onResponse(Call<UserBackend> call, ApiResponse<UserBackend> response) {
        if (response.isSuccessful() && response.body != null) {
            ApiProvider.saveUser(response.body);
        } else {
            Log.w("SettingsUpdateCallback", "User settings update failed");
        }
    }

    @Override
    public void onFailure(Call<UserBackend> call, Throwable throwable) {
        Log.w("SettingsUpdateCallback", "User settings update failed", throwable);
    }
}
