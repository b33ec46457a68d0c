package jobqueue;

import android.content.Context;

/**
 * Base of the app's queued jobs: a job of the job queue library (run by its JobManager) whose
 * steps have the names the app's jobs override (run, onRunError) and whose context is a field.
 */
public abstract class Job extends com.birbit.android.jobqueue.Job {
    /** The application context, set before the job runs. */
    public transient Context applicationContext;

    protected Job(Params params) {
        super(params.toLibraryParams());
    }

    /** The job's work, run on a job queue thread. */
    public abstract void run() throws Throwable;

    /** Decides whether a failed run is retried. */
    public abstract RetryConstraint onRunError(Throwable throwable, int runCount, int maxRunCount);

    @Override
    public final void onRun() throws Throwable {
        applicationContext = getApplicationContext();
        run();
    }

    @Override
    public final com.birbit.android.jobqueue.RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return onRunError(throwable, runCount, maxRunCount).toLibraryConstraint();
    }
}
