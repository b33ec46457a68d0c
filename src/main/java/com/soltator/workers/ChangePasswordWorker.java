/*
 * Sends a new password for the signed-in user as a one-field JSON body to the user settings
 * endpoint. The outcome reaches the app only through sticky EventBus posts, which a screen that
 * subscribes after the job ends still receives.
 */
package com.soltator.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import com.google.gson.JsonObject;
import com.soltator.CoreApplication;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.restmanager.vivinomodels.UserBackend;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;

import app.holder.StringPair;
import app.network2.ApiProvider;
import app.util.AppUtils;
import http.ApiResponse;
import soltator.web.app.R;

/**
 * Sets the signed-in user's password (input "password"). Posts a sticky StringPair: on success
 * (message, new password), on failure (server message or null, null).
 */
public class ChangePasswordWorker extends ConnectedWorker {

    public ChangePasswordWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        String password = getInputData().getString("password");
        JsonObject body = new JsonObject();
        // A missing input key gives null, which Gson adds as a JSON null.
        body.addProperty("password", password);
        try {
            ApiResponse<UserBackend> response = ApiProvider.getInstance().getRestInterface()
                    .updateUserSettings(CoreApplication.getAppUserId(), body).execute();
            if (response.isSuccessful()) {
                EventBus.getDefault().postSticky(new StringPair(
                        getApplicationContext().getString(R.string.password_changed), password));
                return Result.success();
            }
            ErrorResponse error = AppUtils.parseErrorResponse(response);
            // The message stays null when the error body can't be parsed or carries no error.
            String message = error != null && error.getError() != null ? error.getError().getMessage() : null;
            EventBus.getDefault().postSticky(new StringPair(message, null));
            return Result.failure();
        } catch (IOException e) {
            // Unlike most workers here, a network error is not retried: the job fails and
            // listeners get the same (null, null) pair as an error without a message.
            EventBus.getDefault().postSticky(new StringPair(null, null));
            return Result.failure();
        }
    }
}
