package app.util2;

import android.app.Activity;
import android.text.TextUtils;

import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.jsonModels.address.Field;

import app.network2.ApiProvider;
import http.ActivityHolder;
import http.ApiResponse;
import http.Call;
import soltator.web.app.R;

/**
 * Checks a value of an address field against the country's address format from the backend
 * (its mask and maximum length) before it is saved.
 */
public final class AddressApi {

    private AddressApi() {
    }

    /**
     * Checks value for the field (e.g. "zip") of the country's format; the listener hears the
     * outcome on the UI thread. state is the state the value belongs to, when known.
     */
    public static void validateField(final Activity activity, String countryCode, final String fieldName, final String value, String state, final ActionCallbacks.AddressListener listener) {
        ApiProvider.getInstance().getService().getAddressFormat(countryCode).enqueue(new ActivityHolder<AddressFormat>() {
            @Override
            public void onResponse(Call<AddressFormat> call, ApiResponse<AddressFormat> response) {
                if (!response.isSuccessful() || response.body == null) {
                    listener.onFailure("address format not loaded", ActionCallbacks.errorMessageOf(response));
                    return;
                }
                Field field = response.body.fields != null ? response.body.fields.get(fieldName) : null;
                String problem = check(field, value);
                if (problem == null) {
                    listener.onSuccess();
                } else {
                    listener.onFailure("invalid " + fieldName, activity.getString(R.string.error_required_format, problem));
                }
            }

            @Override
            public void onFailure(Call<AddressFormat> call, Throwable t) {
                listener.onFailure(t.getMessage(), activity.getString(R.string.no_internet_connection));
            }
        });
    }

    /** Null when the value fits the field; else the format it should have. */
    public static String check(Field field, String value) {
        if (field == null) {
            return null;
        }
        if (TextUtils.isEmpty(value)) {
            return field.mask != null ? field.mask : "";
        }
        if (field.max_length != null && value.length() > field.max_length) {
            return field.mask != null ? field.mask : String.valueOf(field.max_length);
        }
        if (!TextUtils.isEmpty(field.mask)) {
            if (field.mask.length() != value.length()) {
                return field.mask;
            }
            for (int i = 0; i < value.length(); i++) {
                char m = field.mask.charAt(i);
                if (m != 'X' && m != value.charAt(i)) {
                    return field.mask;
                }
            }
        }
        return null;
    }
}
