/*
 * Reacts to the result of a country-support check for a located address. Progress is hidden first
 * on every result. A supported country starts a background cart action for the address's country,
 * state code and postal code, with AddressLookupCallback as its listener. An unsupported country,
 * an error or any other state ends with a snackbar message.
 */
package app.checkout.callbacks;

import android.location.Address;
import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.soltator.checkout.R;
import com.soltator.checkout.activities.AddressFinderActivity;
import com.soltator.restmanager.vivinomodels.CartBackend;

import app.util2.ActionRunnable;
import app.util2.RequestState;
import app.util2.UiMessages;
import countries.CountrySupport;
import holders.ValueHolder;

public final class AddressFinderObserver implements Observer {
    public final AddressFinderCallback backend;
    public final Address address;

    public AddressFinderObserver(AddressFinderCallback backend, Address address) {
        this.backend = backend;
        this.address = address;
    }

    @Override
    public final void onChanged(Object it) {
        AddressFinderCallback callback = this.backend;
        Address address = this.address;
        RequestState response = (RequestState) it;
        callback.hideProgress();
        if (response instanceof RequestState.Success) {
            // The Success payload is read as a ValueHolder wrapping a CountrySupport.Status; a
            // status other than the two checked below does nothing further.
            Object data = ((ValueHolder) ((RequestState.Success) response).data).value;
            if (data == CountrySupport.Status.COUNTRY_SUPPORTED) {
                AddressFinderActivity activity = callback.activity;
                CartBackend cart = activity.cart;
                String countryCode = address.getCountryCode();
                // The admin area name is turned into a state code for the address's country, using
                // the activity's resources.
                String state = com.soltator.databasemanager.othermodels.Address.getStateCode(address.getAdminArea(), address.getCountryCode(), activity.getResources());
                String zipcode = address.getPostalCode();
                AddressLookupCallback listener = new AddressLookupCallback(activity, cart, address);
                // The action runs on a new thread, off the main thread; failures come back through
                // the listener, which reports them with a snackbar.
                new Thread(new ActionRunnable(cart, countryCode, state, zipcode, activity, listener)).start();
            } else if (data == CountrySupport.Status.COUNTRY_NOT_SUPPORTED) {
                String text = callback.activity.getString(R.string.cart_country_not_supported);
                AddressFinderActivity activity2 = callback.activity;
                UiMessages.showSnackbarText(activity2, text);
            }
        } else if (response instanceof RequestState.Error) {
            String message = ((RequestState.Error) response).message;
            AddressFinderActivity activity3 = callback.activity;
            // An Error with a null or empty message falls back to the generic oops text.
            if (TextUtils.isEmpty(message)) {
                message = callback.activity.getString(R.string.oops_error);
            }
            UiMessages.showSnackbarText(activity3, message);
        } else {
            AddressFinderActivity activity4 = callback.activity;
            UiMessages.showSnackbarText(activity4, activity4.getString(R.string.error));
        }
    }
}
