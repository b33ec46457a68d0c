/*
 * Handles the account verification response in two steps. A successful verification triggers a
 * getUser request. If that request returns a user with a positive id, the user is saved, the main
 * screen opens and the activity finishes. Every other outcome at either step calls resetLoginUi on
 * the activity: an unsuccessful response, a call failure or a non-positive id.
 */
package app.listeners;

import com.soltator.activities.VerifyAccountActivity;
import com.soltator.restmanager.vivinomodels.UserBackend;
import app.network2.ApiProvider;
import app.util2.FacebookPermissions;
import http.Call;
import http.ActivityHolder;
import http.ApiResponse;

public class VerifyAccountCallback implements ActivityHolder<Void> {
    public final VerifyAccountActivity activity;

    public VerifyAccountCallback(VerifyAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<Void> call, ApiResponse<Void> response) {
        if (response.isSuccessful()) {
            // enqueue returns at once; the nested callback completes the flow when the user
            // request finishes.
            activity.goRestInterface.getUser(null).enqueue(new ActivityHolder<UserBackend>() {
                @Override
                public void onResponse(Call<UserBackend> call, ApiResponse<UserBackend> response) {
                    if (response.isSuccessful()) {
                        UserBackend user = response.body;
                        // An id of 0 or less is treated as no user. response.body must be non-null
                        // here.
                        if (user.getId() > 0) {
                            ApiProvider.saveUser(user);
                            FacebookPermissions.openMainScreen(activity, true, true, false);
                            activity.finish();
                        } else {
                            VerifyAccountActivity.resetLoginUi(activity);
                        }
                    } else {
                        Throwable exception = new Throwable("getUser not successful");
                        VerifyAccountActivity.resetLoginUi(activity);
                    }
                }

                @Override
                public void onFailure(Call<UserBackend> call, Throwable t) {
                    VerifyAccountActivity.resetLoginUi(activity);
                }
            });
        } else {
            VerifyAccountActivity.resetLoginUi(activity);
        }
    }

    @Override
    public void onFailure(Call<Void> call, Throwable t) {
        VerifyAccountActivity.resetLoginUi(activity);
    }
}
