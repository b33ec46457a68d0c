/*
 * Polls a purchase order until it reaches New, Cancelled or Confirmed and posts that status as a
 * StatusPair. Any other status throws, and onRunError then asks for another run 3000 ms later.
 * Once runCount reaches maxRunCount the job is cancelled, and onCancel posts a StatusPair with a
 * null status so listeners still get an answer.
 */
package app.jobs;

import http.ApiResponse;
import android.util.Log;

import com.soltator.jsonModels.PurchaseOrder;

import app.holder.StatusPair;

public class PurchaseOrderStatusJob extends SoltatorJob {

    public String orderId;
    public static final String TAG = PurchaseOrderStatusJob.class
            .getSimpleName();

    public PurchaseOrderStatusJob(final String orderId) {
        super(PurchaseOrderStatusJob.class.getSimpleName(), 3000L);

        this.orderId = orderId;

    }

    @Override
    public void onCancel(int cancelReason, Throwable throwable) {
        Log.w(TAG, "Order status never became NEW");
        postEvent(new StatusPair(orderId, null));
    }

    @Override
    public void run() throws Throwable {
        final ApiResponse apiResponse = getApi()
                .getPurchaseOrder(orderId).execute();

        // An unsuccessful response returns normally, so the job finishes with no event and no
        // retry.
        if (apiResponse.isSuccessful()) {
            final PurchaseOrder purchase = (PurchaseOrder) apiResponse.body;

            // If order is properly confirmed, cancelled or just new
            switch (purchase.status) {
                case New: // If order is new, cancelled or confirmed pass it on and stop job
                case Cancelled:
                case Confirmed:
                    postEvent(new StatusPair(orderId, purchase.status));
                    break;
                default:
                    throw new Throwable("Status still not NEW...");
            }
        }
    }

    @Override
    protected int getRetryLimit() {
        // Retry limit for this job; onRunError cancels once runCount reaches maxRunCount.
        return 3;
    }

    @Override
    public jobqueue.RetryConstraint onRunError(Throwable throwable, int runCount,
                                            int maxRunCount) {
        // Below the limit a new constraint asks for a retry with a fixed 3000 ms delay between
        // runs.
        if (runCount >= maxRunCount) {
            return jobqueue.RetryConstraint.CANCEL;
        } else {
            final jobqueue.RetryConstraint result = new jobqueue.RetryConstraint(true);
            result.newDelayInMs = 3000L;
            return result;
        }
    }

}
