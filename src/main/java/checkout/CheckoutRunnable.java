/*
 * Deferred UI action that carries a target object, an int and a kind, and picks its behaviour by
 * kind when run. For kind 0 the target is a LocationHelper and the int is a string resource shown
 * as a snackbar; LocationHelper.postResult builds these instances for the UI thread. For every
 * other kind the target is a WineClubPreviewBaseActivity and the int is its current page.
 */
package checkout;

import com.google.android.material.snackbar.Snackbar;
import com.soltator.marketsection.activities.WineClubPreviewBaseActivity;

import app.checkout.callbacks.AddressFinderCallback;

public final class CheckoutRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final int position;

    public CheckoutRunnable(
            final Object target,
            final int position,
            final int kind
    ) {
        this.kind = kind;
        this.target = target;
        this.position = position;
    }

    // Kind 0 shows a location error message; any other kind advances the wine club preview.
    @Override
    public final void run() {
        switch (this.kind) {
            default: {
                WineClubPreviewBaseActivity activity = (WineClubPreviewBaseActivity) this.target;
                int current = this.position;
                // Advances one page and wraps from the last page to the first. With 3 pages,
                // position 1 shows page 2 and position 2 shows page 0.
                activity.showPage(current < WineClubPreviewBaseActivity.PAGES.size() - 1 ? current + 1 : 0);
                break;
            }
            case 0: {
                LocationHelper helper = (LocationHelper) this.target;
                int messageRes = this.position;
                // The snackbar is anchored to the activity's content root, so the helper's host
                // must be an AddressFinderCallback; that host's progress indicator is hidden once
                // the message is up.
                final Snackbar snackbar = Snackbar.make(((AddressFinderCallback)helper.host).activity.findViewById(android.R.id.content), messageRes, Snackbar.LENGTH_LONG);
                snackbar.setTextColor(-65536);
                snackbar.show();
                ((AddressFinderCallback)helper.host).hideProgress();
                break;
            }
        }
    }
}
