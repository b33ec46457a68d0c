package com.soltator.jobqueue;

import com.birbit.android.jobqueue.JobManager;

import app.jobs.HiltJobService;

/**
 * The system job service that runs the app's job queue when a persistent job's constraints
 * (network, delay) are met while the app is not running. The job manager is set by injection
 * (app.core.ServiceComponentImpl) in onCreate.
 */
public class MainJobService extends HiltJobService {

    /** The app's single job manager. */
    public JobManager jobManager;

    @Override
    protected JobManager getJobManager() {
        return jobManager;
    }
}
