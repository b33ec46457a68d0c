/*
 * Listener for the background cart action that AddressFinderObserver starts for a located address;
 * it holds the cart and address alongside the activity. On failure it hides progress and shows the
 * given message, or the generic error text when that message is null or empty.
 */
package app.checkout.callbacks;

import android.location.Address;
import android.text.TextUtils;

import com.soltator.checkout.R;
import com.soltator.checkout.activities.AddressFinderActivity;
import com.soltator.restmanager.vivinomodels.CartBackend;

import app.util2.ActionCallbacks;
import app.util2.UiMessages;

public class AddressLookupCallback implements ActionCallbacks.CartListener {
    public final CartBackend backend;
    public final AddressFinderActivity activity;
    public final Address address;

    public AddressLookupCallback(AddressFinderActivity activity, CartBackend backend, Address address) {
        this.activity = activity;
        this.backend = backend;
        this.address = address;
    }

    public void onFailure(String message, String action) {
        AddressFinderActivity addressFinderActivity = this.activity;
        addressFinderActivity.setProgressVisible(false);
        AddressFinderActivity addressFinderActivity2 = this.activity;
        UiMessages.showSnackbarText(addressFinderActivity2, TextUtils.isEmpty(message) ? addressFinderActivity2.getString(R.string.error) : message);
    }
}
