package di;

import com.birbit.android.jobqueue.JobManager;

/**
 * Entry point of the application component to the app's one job queue, for code that Hilt
 * doesn't inject (jobs, tasks).
 */
public interface JobManagerEntryPoint {
    JobManager jobManager();
}
