package com.soltator.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.WorkerParameters;

import java.io.IOException;

import com.soltator.CoreApplication;

import app.network2.ApiProvider;
import http.ApiResponse;

/**
 * Sends a change of the user's relation to another user (input "user_id", "action") once online:
 * following (or asking to follow a private profile), stopping, and answering a user's request to
 * follow. The latest action for a user replaces one still queued.
 */
public class SendFriendActionWorker extends ConnectedWorker {

    /** What the user did. */
    public enum Action {
        FOLLOW,
        FOLLOWING,
        REQUESTED,
        UNFOLLOW,
        UNREQUEST,
        /** Let a user who asked to follow do so. */
        ALLOW,
        /** Decline a user's request to follow. */
        IGNORE,
        NONE
    }

    public SendFriendActionWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    public static void enqueue(long userId, Action action) {
        Data input = new Data.Builder().putLong("user_id", userId).putString("action", action.name()).build();
        enqueueUnique("friend_action_" + userId, input, SendFriendActionWorker.class, ExistingWorkPolicy.REPLACE);
    }

    @NonNull
    @Override
    public Result doWork() {
        long userId = getInputData().getLong("user_id", 0L);
        String name = getInputData().getString("action");
        if (userId <= 0 || name == null) {
            return Result.failure();
        }
        ApiResponse<Void> response;
        try {
            switch (Action.valueOf(name)) {
                case FOLLOW:
                case FOLLOWING:
                case REQUESTED:
                    // The server makes a follow of a private profile a request.
                    response = ApiProvider.getInstance().getRestInterface().followUser(userId).execute();
                    break;
                case UNFOLLOW:
                case UNREQUEST:
                    response = ApiProvider.getInstance().getRestInterface().unfollowUser(userId).execute();
                    break;
                case ALLOW:
                    response = ApiProvider.getInstance().getRestInterface().acceptFollowRequest(CoreApplication.getAppUserId(), userId).execute();
                    break;
                case IGNORE:
                    response = ApiProvider.getInstance().getRestInterface().declineFollowRequest(CoreApplication.getAppUserId(), userId).execute();
                    break;
                default:
                    return Result.success();
            }
        } catch (IOException e) {
            return Result.retry();
        }
        if (!response.isSuccessful()) {
            return response.raw.code() >= 500 ? Result.retry() : Result.failure();
        }
        return Result.success();
    }
}
