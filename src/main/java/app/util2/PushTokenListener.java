package app.util2;

import com.soltator.CoreApplication;

import app.network2.ApiProvider;

public class PushTokenListener implements b8.f_2<String> {

    @Override
    public void onComplete(b8.l_2<String> task) {
        // The token is stored locally before it is sent. Any failure, including reading the task
        // result, is reported and swallowed.
        try {
            final String deviceToken = task.o();
            CoreApplication.instance.getPreferences().edit().putString("push_token", deviceToken).apply();
            ApiProvider.sendPushToken(deviceToken);
        } catch (Exception e) {
            ba.f_2.a().c(e);
        }
    }

}
