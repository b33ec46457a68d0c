package com.soltator.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.WorkerParameters;

import com.soltator.restmanager.vivinomodels.UserBackend;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import app.auth.AuthRequests;
import app.holder.WrappedY;
import app.network2.ApiProvider;
import http.ApiResponse;

/**
 * Creates an e-mail account (AuthRequests.createUserAccount queues it) and signs in to it. The
 * outcome arrives as the e-mail sign-in events: StringHolderZ on success, WrappedY with the
 * failed response otherwise.
 */
public class CreateUserWorker extends ConnectedWorker {

    public CreateUserWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        Data input = getInputData();
        String email = input.getString("email");
        String password = input.getString("password");
        Map<Object, Object> fields = new HashMap<>();
        fields.put("email", email);
        fields.put("password", password);
        fields.put("first_name", input.getString("first_name"));
        fields.put("last_name", input.getString("last_name"));
        fields.put("state", input.getString("state"));
        fields.put("country", input.getString("country"));
        fields.put("language", input.getString("language"));
        fields.put("subscribed_for_offers", input.getBoolean("subscribed_for_offers", false));
        try {
            ApiResponse<UserBackend> response = ApiProvider.getInstance().getRestInterface()
                    .createUnregisteredUser(fields).execute();
            if (!response.isSuccessful()) {
                EventBus.getDefault().post(new WrappedY(response));
                return Result.failure();
            }
        } catch (IOException e) {
            return Result.retry();
        }
        // Signs in to the new account; this posts the sign-in events.
        AuthRequests.loginWithEmail(email, password, false);
        return Result.success();
    }
}
