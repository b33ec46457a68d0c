/*
 * Posts a payload on the EventBus once a delay has passed. Repeating works by queuing a fresh job
 * after each run, not through retries. Errors are never retried. Jobs sharing a name share a group
 * id, so the job queue runs them one after another.
 */
package jobs;

import org.greenrobot.eventbus.EventBus;
import jobqueue.Job;
import jobqueue.Params;
import jobqueue.RetryConstraint;

/**
 * A named job that the job queue runs after a delay: it posts its payload on the event bus and,
 * with an interval, queues itself again for the next run.
 */
public class ScheduleJob extends Job {
    public final String jobName;
    public final long delayMillis;
    public final long intervalMillis;
    public final Object payload;

    public ScheduleJob(String jobName, long delayMillis, long intervalMillis, Object payload) {
        super(createParams(jobName, delayMillis));
        this.jobName = jobName;
        this.delayMillis = delayMillis;
        this.intervalMillis = intervalMillis;
        this.payload = payload;
    }

    private static Params createParams(String jobName, long delayMillis) {
        Params params = new Params(1);
        // With the name as group id, jobs of the same name never run in parallel.
        params.groupId = jobName;
        params.delayMs = delayMillis;
        return params;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void run() throws Throwable {
        // A null payload posts nothing, but the job still queues its next run.
        if (payload != null) {
            EventBus.getDefault().post(payload);
        }
        if (intervalMillis > 0) {
            // applicationContext is filled in by Job.onRun before run, so it is set here.
            di.JobManagerEntryPoint entryPoint = dagger.hilt.android.EntryPointAccessors.fromApplication(
                    applicationContext, di.JobManagerEntryPoint.class);
            // The next job uses the interval as both its delay and its interval, so the first
            // delay applies only once. With delay 0 and interval 60000, the runs fall at 0, 60 s,
            // 120 s and so on.
            entryPoint.jobManager().addJobInBackground(new ScheduleJob(jobName, intervalMillis, intervalMillis, payload));
        }
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
    }

    @Override
    public RetryConstraint onRunError(Throwable throwable, int runCount, int maxRunCount) {
        // Any throw cancels the job. If it happens before the next run is queued, the repetition
        // ends.
        return RetryConstraint.CANCEL;
    }
}
