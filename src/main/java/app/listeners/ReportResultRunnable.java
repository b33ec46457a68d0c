/*
 * Closes ReportInfoActivity with RESULT_OK (-1) and the given intent as its result data, finishing
 * after any shared-element return transition.
 */
package app.listeners;

import android.content.Intent;

import com.soltator.activities.ReportInfoActivity;

public class ReportResultRunnable implements Runnable {
    public final ReportInfoActivity activity;
    public final Intent intent;

    public ReportResultRunnable(ReportInfoActivity reportInfoActivity, Intent intent) {
        this.activity = reportInfoActivity;
        this.intent = intent;
    }

    @Override
    public void run() {
        // setResult comes before finishing so that the caller receives this intent as the result.
        this.activity.setResult(-1, this.intent);
        this.activity.supportFinishAfterTransition();
    }
}
