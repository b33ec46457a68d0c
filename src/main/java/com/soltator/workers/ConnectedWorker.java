package com.soltator.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.soltator.CoreApplication;

import json.GsonProvider;

/**
 * Base of the app's background workers that talk to the backend: they run only with a network
 * connection, and are queued as unique work (one queue per name).
 */
public abstract class ConnectedWorker extends Worker {

    public ConnectedWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    /**
     * Queues the worker under uniqueName with the given input, to run once connected; policy
     * decides what happens to work already queued under that name.
     */
    public static void enqueueUnique(String uniqueName, Data input, Class<? extends ListenableWorker> worker,
                                     ExistingWorkPolicy policy) {
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(worker)
                .setConstraints(new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .setInputData(input != null ? input : Data.EMPTY)
                .addTag(uniqueName)
                .build();
        WorkManager.getInstance(CoreApplication.instance).enqueueUniqueWork(uniqueName, policy, request);
    }

    /** JSON of an object, to pass it to a worker as a string value. */
    public static String serialize(Object value) {
        return GsonProvider.gson.toJson(value);
    }
}
