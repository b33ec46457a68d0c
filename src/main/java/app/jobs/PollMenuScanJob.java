package app.jobs;

import com.soltator.restmanager.jsonModels.MenuScanFull;

import app.analytics.AnalyticsTracker;
import app.holder.MenuScanHolder;

/**
 * Fetches a menu scan and posts it once matching has produced a result.
 */
public class PollMenuScanJob extends SoltatorJob {
    public int menuScanId;

    public PollMenuScanJob(int externalMenuScanId) {
        super(params());
        this.menuScanId = externalMenuScanId;
    }

    private static t4.p_2 params() {
        final t4.p_2 p = new t4.p_2(10);
        p.a();
        p.c = true;
        p.b = PollMenuScanJob.class
                .getSimpleName();

        return p;
    }

    @Override
    public void h() throws Throwable {
        final o10.x_2 response = getApi().getMenuScan(menuScanId).d();
        if (response.a()) {
            // A 204 status means matching is still pending, per the thrown message. The throw ends
            // this run with an error instead of a result.
            if (response.a.x == 204) {
                // Keep polling!
                throw new Throwable("Photo matching is still pending...");
            }
            final MenuScanFull menuScan = (MenuScanFull) response.b;
            postEvent(new MenuScanHolder(menuScan));
            // The scan status is tracked only after the result event has been posted.
            AnalyticsTracker.getInstance().trackScanResult(menuScan.getStatus());
        }
    }

    @Override
    public void d() {
    }

    @Override
    public void e(int cancelReason, Throwable throwable) {
    }
}
