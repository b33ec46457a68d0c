/*
 * Adapts AddressFinderActivity to LocationHelper's LocationHost, so location code can hide the
 * activity's progress indicator; AddressFinderObserver calls hideProgress before handling any
 * result.
 */
package app.checkout.callbacks;

import com.soltator.checkout.activities.AddressFinderActivity;

import checkout.LocationHelper;

public class AddressFinderCallback implements LocationHelper.LocationHost {
    public final AddressFinderActivity activity;

    public AddressFinderCallback(AddressFinderActivity addressFinderActivity) {
        this.activity = addressFinderActivity;
    }

    public void hideProgress() {
        AddressFinderActivity addressFinderActivity = this.activity;
        addressFinderActivity.setProgressVisible(false);
    }
}
