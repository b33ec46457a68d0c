package addressing;

import android.location.Address;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import countries.CountrySupport;
import holders.ValueHolder;
import app.util2.RequestState;

/**
 * State of the address finder: the address a suggestion resolved to, and whether the shop
 * delivers to its country.
 */
public class AddressViewModel extends ViewModel {
    public final MutableLiveData<RequestState<Address>> address = new MutableLiveData<>();
    public final MutableLiveData<RequestState<ValueHolder<CountrySupport.Status>>> countrySupport = new MutableLiveData<>();

    /** Checks whether the shop delivers to the address's country. */
    public void checkCountry(Address resolved) {
        if (resolved == null || resolved.getCountryCode() == null) {
            countrySupport.setValue(new RequestState.Error<ValueHolder<CountrySupport.Status>>(null));
            return;
        }
        countrySupport.setValue(new RequestState.Success<>(new ValueHolder<>(CountrySupport.of(resolved.getCountryCode()))));
    }
}
