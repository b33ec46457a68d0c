/*
 * Stores the push token from a finished task in preferences under push_token and sends it to the
 * server; any exception, including the one getResult throws for a failed task, goes to Crashlytics
 * instead.
 */
package app.util2;

import com.soltator.CoreApplication;

import app.network2.ApiProvider;

public class PushTokenListener implements com.google.android.gms.tasks.OnCompleteListener<String> {

    @Override
    public void onComplete(com.google.android.gms.tasks.Task<String> task) {
        try {
            final String deviceToken = task.getResult();
            CoreApplication.instance.getPreferences().edit().putString("push_token", deviceToken).apply();
            ApiProvider.sendPushToken(deviceToken);
        } catch (Exception e) {
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

}
