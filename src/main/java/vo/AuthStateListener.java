package vo;

import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatActivity;

import org.greenrobot.eventbus.EventBus;

import app.holder.UserStateEvent;

/**
 * Watches the signed-in user ("userId") in the settings' preferences. A sign-in posts
 * UserStateEvent SIGNED_IN; a sign-out (the id removed or the preferences cleared) posts
 * SIGNED_OUT and closes the settings screen.
 */
public class AuthStateListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final AppCompatActivity activity;

    public AuthStateListener(AppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        if (key != null && !"userId".equals(key)) {
            return;
        }
        if (preferences.getLong("userId", 0L) > 0L) {
            EventBus.getDefault().post(new UserStateEvent(UserStateEvent.SIGNED_IN));
        } else {
            EventBus.getDefault().post(new UserStateEvent(UserStateEvent.SIGNED_OUT));
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
