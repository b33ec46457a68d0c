package callbacks;

import android.location.Address;
import android.text.TextUtils;

import app.checkout.callbacks.AddressFinderCallback;
import checkout.LocationHelper;

/**
 * A step run on the UI thread, chosen by kind: 10 puts the address found for the user's location
 * into the address finder's search field (which looks it up as if typed).
 */
public final class RunnableAdapter implements Runnable {
    public final Object target;
    public final Object argument;
    public final int kind;

    public RunnableAdapter(Object target, Object argument, int kind) {
        this.target = target;
        this.argument = argument;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 10: {
                LocationHelper helper = (LocationHelper) target;
                Address address = (Address) argument;
                AddressFinderCallback host = (AddressFinderCallback) helper.host;
                host.hideProgress();
                host.activity.binding.searchInput.setText(addressText(address));
                return;
            }
            default:
                throw new IllegalArgumentException("No step of kind " + kind);
        }
    }

    /** The address's first line, else its street, number and city. */
    public static String addressText(Address address) {
        if (address.getMaxAddressLineIndex() >= 0 && !TextUtils.isEmpty(address.getAddressLine(0))) {
            return address.getAddressLine(0);
        }
        StringBuilder text = new StringBuilder();
        if (address.getThoroughfare() != null) {
            text.append(address.getThoroughfare());
            if (address.getSubThoroughfare() != null) {
                text.append(' ').append(address.getSubThoroughfare());
            }
        }
        String city = address.getLocality() != null ? address.getLocality() : address.getSubLocality();
        if (city != null) {
            if (text.length() > 0) {
                text.append(", ");
            }
            text.append(city);
        }
        return text.toString();
    }
}
