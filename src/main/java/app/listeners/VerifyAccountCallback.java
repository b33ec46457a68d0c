package app.listeners;

import com.soltator.activities.VerifyAccountActivity;
import com.soltator.restmanager.vivinomodels.UserBackend;
import app.network2.ApiProvider;
import app.util2.FacebookPermissions;
import o10.b_2;
import o10.d_2;
import o10.x_2;

/**
 * After verification, loads the user and opens the main screen. Every failure path resets the
 * login UI.
 */
public class VerifyAccountCallback implements d_2<Void> {
    public final VerifyAccountActivity activity;

    public VerifyAccountCallback(VerifyAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void c(b_2<Void> call, x_2<Void> response) {
        if (response.a()) {
            activity.api.getUser(null).U(new d_2<UserBackend>() {
                @Override
                public void c(b_2<UserBackend> call, x_2<UserBackend> response) {
                    if (response.a()) {
                        UserBackend user = response.b;
                        // An id of 0 or less is treated as no user. response.b must be non-null
                        // here.
                        if (user.getId() > 0) {
                            // The user is saved before the main screen opens and this activity
                            // finishes.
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
                public void b(b_2<UserBackend> call, Throwable t) {
                    VerifyAccountActivity.resetLoginUi(activity);
                }
            });
        } else {
            VerifyAccountActivity.resetLoginUi(activity);
        }
    }

    @Override
    public void b(b_2<Void> call, Throwable t) {
        VerifyAccountActivity.resetLoginUi(activity);
    }
}
