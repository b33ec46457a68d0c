package jobqueue;

/**
 * What a failed job asks for, in the form the app's jobs fill it (public fields); Job turns it into
 * the job queue library's RetryConstraint.
 */
public class RetryConstraint {
    public static final RetryConstraint CANCEL = new RetryConstraint(false);

    public final boolean retry;
    public Long newDelayInMs;
    public boolean applyNewDelayToGroup;

    public RetryConstraint(boolean retry) {
        this.retry = retry;
    }

    /** The library's RetryConstraint with the same settings. */
    public com.birbit.android.jobqueue.RetryConstraint toLibraryConstraint() {
        if (this == CANCEL) {
            return com.birbit.android.jobqueue.RetryConstraint.CANCEL;
        }
        com.birbit.android.jobqueue.RetryConstraint constraint = new com.birbit.android.jobqueue.RetryConstraint(retry);
        constraint.setNewDelayInMs(newDelayInMs);
        constraint.setApplyNewDelayToGroup(applyNewDelayToGroup);
        return constraint;
    }
}
