package com.soltator.jobqueue;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.birbit.android.jobqueue.JobManager;

import app.jobs.MainGcmJobServiceInjector;
import dagger.hilt.android.internal.managers.ServiceComponentManager;

/**
 * Wakes the app's job queue from an intent (the former Play-services GCM scheduler path; with
 * minSdk 21 the framework scheduler, {@link MainJobService}, does the scheduling). Starting it
 * starts the job manager's consumers so waiting jobs run, then the service stops itself.
 */
public class MainGcmJobService extends Service implements dagger.hilt.internal.GeneratedComponentManager {

    /** The app's single job manager; set by injection in onCreate. */
    public JobManager jobManager;

    private volatile ServiceComponentManager componentManager;
    private final Object lock = new Object();
    private boolean injected;

    @Override
    public void onCreate() {
        if (!injected) {
            injected = true;
            ((MainGcmJobServiceInjector) generatedComponent()).inject(this);
        }
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (jobManager != null) {
            jobManager.start();
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new ServiceComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }
}
