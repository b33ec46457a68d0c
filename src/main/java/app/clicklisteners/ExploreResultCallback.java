package app.clicklisteners;

import com.soltator.marketsection.activities.PageDetailBaseActivity;
import com.soltator.restmanager.vivinomodels.ExploreResult;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import tasks.DelayedTask;

/**
 * Starts a DelayedTask only for a successful response with a non-empty match list. Unsuccessful
 * responses and failures are ignored.
 */
public class ExploreResultCallback implements o10.d_2<ExploreResult> {

    public final PageDetailBaseActivity activity;

    public ExploreResultCallback(PageDetailBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void c(o10.b_2<ExploreResult> call, o10.x_2<ExploreResult> response) {
        if (response.a()) {
            ExploreResult result = response.b;
            if (result != null && result.matches != null && !result.matches.isEmpty()) {
                // Each qualifying response creates its own single-thread executor. DelayedTask
                // receives this callback, the result and 5.
                ExecutorService executors = Executors.newSingleThreadExecutor();
                executors.execute(new DelayedTask(this, result, 5));
            }
        }
    }

    @Override
    public void b(o10.b_2<ExploreResult> call, Throwable t) {
    }
}
