/*
 * Handles the server's address format reply for the delivery address screen and builds the address
 * form from it. On success the prefill is attached and the country and state choices are narrowed
 * to the valid shipping locations. An OrderUtils form is then built in the activity's field
 * container, prefill values are written into it and filled fields are recolored. The form is
 * shown, delivery instructions are offered when the cart supports them, and the screen is tracked.
 */
package app.checkout.callbacks;

import android.text.TextUtils;

import com.soltator.checkout.activities.DeliveryAddressActivity;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.jsonModels.address.AddressMappingField;
import com.soltator.jsonModels.address.Field;
import com.soltator.jsonModels.address.Prefill;
import com.soltator.jsonModels.address.ValidShippingLocations;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.views.TextInputLayoutWithEditText;

import java.util.Map;
import java.util.Set;

import http.ApiResponse;
import app.ui.listeners.ClickActionHandler;
import app.util2.UiMessages;
import checkout.OrderUtils;

public class AddressFormatCallback implements http.ActivityHolder<AddressFormat> {
    public final DeliveryAddressActivity activity;
    public final Prefill prefill;
    public final ValidShippingLocations locations;

    public AddressFormatCallback(com.soltator.checkout.activities.DeliveryAddressActivity deliveryAddressActivity, Prefill prefill, ValidShippingLocations locations) {
        this.activity = deliveryAddressActivity;
        this.prefill = prefill;
        this.locations = locations;
    }

    @Override
    public void onFailure(http.Call<AddressFormat> call, Throwable t) {
        // 8 is View.GONE, so progress is hidden whether the call fails or answers.
        this.activity.progressView.setVisibility(8);
        UiMessages.showSnackbarText(this.activity, "Failure! ... in getAddressFormat onFailure");
    }

    @Override
    public void onResponse(http.Call<AddressFormat> call, ApiResponse<AddressFormat> response) {
        this.activity.progressView.setVisibility(8);
        if (response.isSuccessful()) {
            // The body can be null on a successful response, so the prefill and location steps
            // check it first.
            com.soltator.jsonModels.address.AddressFormat addressFormat2 = response.body;
            if (addressFormat2 != null) {
                addressFormat2.prefill = this.prefill;
            }
            ValidShippingLocations locations = this.locations;
            // Restrict the country and state options to the valid shipping locations
            if (locations != null && addressFormat2 != null && addressFormat2.fields != null) {
                if (addressFormat2.fields.containsKey("country")) {
                    Field countryField = addressFormat2.fields.get("country");
                    if (countryField != null && countryField.list != null && locations.country != null
                            && locations.country.entries != null && !locations.country.entries.isEmpty()) {
                        // The country list is replaced only when the field already had a list and
                        // the valid locations hold at least one entry, so an empty list never
                        // wipes the options.
                        countryField.list = locations.country;
                    }
                }
                if (addressFormat2.fields.containsKey("state")) {
                    Field stateField = addressFormat2.fields.get("state");
                    if (stateField != null && stateField.list != null && locations.state != null
                            && locations.state.entries != null && !locations.state.entries.isEmpty()) {
                        // The state field keeps its own list; the valid states go into
                        // availableLocationsList beside it.
                        stateField.availableLocationsList = locations.state;
                    }
                }
            }
            DeliveryAddressActivity deliveryAddressActivity = this.activity;
            // The activity's initial address values reach the form only when the current country
            // matches the initial one, ignoring case, e.g. "us" against "US". After a country
            // change the form starts without them.
            deliveryAddressActivity.addressForm = new OrderUtils(deliveryAddressActivity, deliveryAddressActivity.countryCode, addressFormat2, deliveryAddressActivity.fieldsContainer, true, deliveryAddressActivity.initialCountryCode.equalsIgnoreCase(this.activity.countryCode) ? this.activity.initialAddressValues : null);
            DeliveryAddressActivity deliveryAddressActivity2 = this.activity;
            // The form is built before its state is read and before any prefill value is written
            // into it.
            deliveryAddressActivity2.addressForm.buildForm();
            this.activity.formState = deliveryAddressActivity2.addressForm.getFormState();
            Map<String, String> map = this.activity.prefillValues;
            if (map != null) {
                // prefillFromGps chooses how each entry is matched: through gps_fill_in mappings
                // when true, by field key when false.
                boolean fromGps = deliveryAddressActivity2.prefillFromGps;
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    if (fromGps) {
                        // A GPS value fills every field that lists its key among the gps_fill_in mappings
                        String key = entry.getKey();
                        String value = entry.getValue();
                        if (!TextUtils.isEmpty(key) && deliveryAddressActivity2.addressForm.addressFormat != null) {
                            AddressFormat addressFormat3 = deliveryAddressActivity2.addressForm.addressFormat;
                            if (addressFormat3.fields != null) {
                                for (Map.Entry<String, Field> entry2 : addressFormat3.fields.entrySet()) {
                                    Field field = entry2.getValue();
                                    // The key is upper-cased before AddressMappingField.valueOf,
                                    // so a lowercase key matches an upper-case constant name; a
                                    // key with no such constant makes valueOf throw
                                    // IllegalArgumentException.
                                    if (!(field == null || entry2.getValue().external_prefills == null || entry2.getValue().external_prefills.gps_fill_in == null || !entry2.getValue().external_prefills.gps_fill_in.contains(AddressMappingField.valueOf(key.toUpperCase())))) {
                                        deliveryAddressActivity2.addressForm.setFieldValue(field, value);
                                    }
                                }
                            }
                        }
                    } else {
                        // Without GPS, each entry is passed by its key to setValueForKey.
                        deliveryAddressActivity2.addressForm.setValueForKey(entry.getKey(), entry.getValue());
                    }
                }
                // Fields are recolored only when prefill values existed; each field view whose
                // edit text holds non-empty text gets setCashColor.
                Set<Field> keys = deliveryAddressActivity2.addressForm.fieldViews.keySet();
                OrderUtils orderUtils = deliveryAddressActivity2.addressForm;
                for (Field field2 : keys) {
                    TextInputLayoutWithEditText textInputLayoutWithEditText = orderUtils.fieldViews.get(field2);
                    if (!(textInputLayoutWithEditText == null || textInputLayoutWithEditText.getEditText() == null || textInputLayoutWithEditText.getEditText().getText() == null || TextUtils.isEmpty(textInputLayoutWithEditText.getEditText().getText().toString()))) {
                        textInputLayoutWithEditText.setCashColor();
                    }
                }
            }
            // 0 is View.VISIBLE; the form content appears only after it has been built and filled.
            this.activity.formContent.setVisibility(0);
            CartBackend cartBackend = this.activity.cart;
            if (cartBackend != null && cartBackend.supportsDeliveryInstructions()) {
                this.activity.deliveryInstructionsView.setVisibility(0);
                this.activity.deliveryInstructionsView.setOnClickListener(new ClickActionHandler(this.activity, 12));
            }
            // The Shipping info screen is tracked only when a cart is present.
            if (this.activity.cart != null) {
                this.activity.trackScreen("Shipping info", false);
                return;
            }
            return;
        }
        // Reached only for an unsuccessful response; progress was already hidden above.
        UiMessages.showSnackbarText(this.activity, "Failure! ... in getAddressFormat onResponse");
    }
}
