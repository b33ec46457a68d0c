/*
 * Picasso image-load callback that empties the address finder's search field once an image loads;
 * a failed load leaves the field as it is.
 */
package app.checkout.callbacks;

import com.soltator.checkout.activities.AddressFinderActivity;


public class ClearInputListener implements com.squareup.picasso.Callback {
    public final AddressFinderActivity activity;

    public ClearInputListener(AddressFinderActivity addressFinderActivity) {
        this.activity = addressFinderActivity;
    }

    @Override
    public void onError(Exception e) {
    }

    @Override
    public void onSuccess() {
        this.activity.binding.searchInput.setText(null);
    }
}
