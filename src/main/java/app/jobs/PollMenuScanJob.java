/*
 * Fetches a menu scan by its id once per run. When the server returns the finished scan, it posts
 * it as a MenuScanHolder and reports its status to analytics.
 */
package app.jobs;

import http.ApiResponse;
import jobqueue.Params;
import com.soltator.restmanager.jsonModels.MenuScanFull;

import analytics.AnalyticsTracker;
import app.holder.MenuScanHolder;

public class PollMenuScanJob extends SoltatorJob {
    public int menuScanId;

    public PollMenuScanJob(int externalMenuScanId) {
        super(params());
        this.menuScanId = externalMenuScanId;
    }

    /**
     * Priority 10, persistent and network-bound, with one group id shared by every poll job.
     */
    private static Params params() {
        final Params p = new Params(10);
        p.requireNetwork();
        p.persistent = true;
        p.groupId = PollMenuScanJob.class
                .getSimpleName();

        return p;
    }

    @Override
    public void run() throws Throwable {
        final ApiResponse response = getApi().getMenuScan(menuScanId).execute();
        // An unsuccessful response ends the run with no event and no error.
        if (response.isSuccessful()) {
            // A 204 means there is no result yet. Throwing makes the run fail instead of casting
            // and posting an empty body.
            if (response.raw.code() == 204) {
                // Keep polling!
                throw new Throwable("Photo matching is still pending...");
            }
            final MenuScanFull menuScan = (MenuScanFull) response.body;
            postEvent(new MenuScanHolder(menuScan));
            AnalyticsTracker.getInstance().trackScanResult(menuScan.getStatus());
        }
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onCancel(int cancelReason, Throwable throwable) {
    }
}
