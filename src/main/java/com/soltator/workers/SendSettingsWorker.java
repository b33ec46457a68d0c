/*
 * Builds one JSON body from the stored e-mail plus every input entry and sends it for the current
 * user. A 2xx reply saves the returned user and its Facebook permissions before posting
 * StringBoxS(null). A rejection posts the server's message and fails, and a network error retries
 * without posting anything.
 */
package com.soltator.workers;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import com.google.gson.JsonObject;
import com.soltator.CoreApplication;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.restmanager.vivinomodels.UserBackend;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.Map;

import app.holder.StringBoxS;
import app.network2.ApiProvider;
import app.util.AppUtils;
import app.util2.FacebookPermissions;
import http.ApiResponse;

/**
 * Sends the account settings kept in the preferences (the e-mail, "prefs_email") together with
 * the input's own key/values to the backend, and stores the user it answers with. Posts a
 * StringBoxS: null on success, else the error message.
 */
public class SendSettingsWorker extends ConnectedWorker {

    public SendSettingsWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        SharedPreferences preferences = CoreApplication.instance.getPreferences();
        JsonObject body = new JsonObject();
        String email = preferences.getString("prefs_email", null);
        // The e-mail is added only when it is non-empty, so a null or "" value is left out.
        if (!TextUtils.isEmpty(email)) {
            body.addProperty("email", email);
        }
        // Input entries are added after the e-mail, and addProperty replaces an existing key, so
        // an input "email" overrides the stored one.
        for (Map.Entry<String, Object> entry : getInputData().getKeyValueMap().entrySet()) {
            Object value = entry.getValue();
            // Numbers and Booleans keep their JSON types. Other non-null values are sent as their
            // toString text, and null values are skipped.
            if (value instanceof Number) {
                body.addProperty(entry.getKey(), (Number) value);
            } else if (value instanceof Boolean) {
                body.addProperty(entry.getKey(), (Boolean) value);
            } else if (value != null) {
                body.addProperty(entry.getKey(), value.toString());
            }
        }
        try {
            ApiResponse<UserBackend> response = ApiProvider.getInstance().getRestInterface()
                    .updateUserSettings(CoreApplication.getAppUserId(), body).execute();
            if (response.isSuccessful()) {
                // An empty success body skips saving the user, but listeners still get the success
                // event.
                if (response.body != null) {
                    ApiProvider.saveUser(response.body);
                    FacebookPermissions.updateFromUser(response.body);
                }
                EventBus.getDefault().post(new StringBoxS(null));
                return Result.success();
            }
            // When the error can't be read, "" is posted, so listeners can still tell a failure
            // (any string) from success (null).
            ErrorResponse error = AppUtils.parseErrorResponse(response);
            EventBus.getDefault().post(new StringBoxS(
                    error != null && error.getError() != null ? error.getError().getMessage() : ""));
            return Result.failure();
        } catch (IOException e) {
            // No StringBoxS is posted here, so listeners hear nothing until a later attempt
            // finishes.
            return Result.retry();
        }
    }
}
