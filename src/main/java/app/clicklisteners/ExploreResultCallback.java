/*
 * Receives an explore search result for a page detail screen. When the result holds at least one
 * match, it runs a DelayedTask with it on a background thread. Unsuccessful responses, a null
 * body, null or empty matches and failures all leave the screen untouched.
 */
package app.clicklisteners;

import http.ApiResponse;
import http.Call;
import http.ActivityHolder;
import com.soltator.marketsection.activities.PageDetailBaseActivity;
import com.soltator.restmanager.vivinomodels.ExploreResult;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.tasks.DelayedTask;

public class ExploreResultCallback implements ActivityHolder<ExploreResult> {

    public final PageDetailBaseActivity activity;

    public ExploreResultCallback(PageDetailBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ExploreResult> call, ApiResponse<ExploreResult> response) {
        if (response.isSuccessful()) {
            ExploreResult result = response.body;
            if (result != null && result.matches != null && !result.matches.isEmpty()) {
                // Each qualifying response creates its own single-thread executor.
                ExecutorService executors = Executors.newSingleThreadExecutor();
                executors.execute(new DelayedTask(this, result, 5));
            }
        }
    }

    @Override
    public void onFailure(Call<ExploreResult> call, Throwable t) {
    }
}
