package prefs;

import android.content.SharedPreferences;

import com.soltator.CoreApplication;
import com.soltator.activities.SignInActivity;

/**
 * Watches the app preferences while the sign-in screen is open: once a user id is stored (a
 * sign-in finished elsewhere, for instance through a deep link), the screen closes with success.
 */
public class LoginPreferenceListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final SignInActivity activity;

    public LoginPreferenceListener(SignInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if ("userId".equals(key) && CoreApplication.getAppUserId() > 0 && !activity.isFinishing()) {
            activity.finishWithSuccess();
        }
    }
}
