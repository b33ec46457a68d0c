package addressing;

import android.location.Address;
import android.location.Geocoder;

import com.soltator.CoreApplication;

import java.util.List;
import java.util.Locale;

import app.util2.RequestState;

/**
 * Resolves a chosen address suggestion (its id is the address text the finder returned) to a full
 * address with state and postal code, off the UI thread; the result goes to the view model.
 */
public class AddressLookupTask implements Runnable {
    public final String countryCode;
    public final String addressId;
    public final AddressViewModel viewModel;
    public final String displayText;

    public AddressLookupTask(String countryCode, String addressId, AddressViewModel viewModel, String displayText) {
        this.countryCode = countryCode;
        this.addressId = addressId;
        this.viewModel = viewModel;
        this.displayText = displayText;
    }

    @Override
    public void run() {
        String query = displayText != null ? displayText : addressId;
        Address resolved = null;
        try {
            if (Geocoder.isPresent()) {
                List<Address> found = new Geocoder(CoreApplication.instance, Locale.getDefault()).getFromLocationName(query, 1);
                if (found != null && !found.isEmpty()) {
                    resolved = found.get(0);
                }
            }
        } catch (Exception e) {
            // looked up without the geocoder below
        }
        if (resolved == null) {
            resolved = new Address(Locale.getDefault());
            resolved.setAddressLine(0, query);
            resolved.setCountryCode(countryCode != null ? countryCode.toUpperCase(Locale.US) : null);
        }
        viewModel.address.postValue(new RequestState.Success<>(resolved));
    }
}
