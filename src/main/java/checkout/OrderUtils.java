package checkout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.soltator.checkout.AddDeliveryInstructionsDialogFragment;
import com.soltator.jsonModels.WineClubSubscription;
import com.soltator.jsonModels.WineClubSubscriptionInfo;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.jsonModels.address.AddressMappingField;
import com.soltator.jsonModels.address.Field;
import com.soltator.jsonModels.address.PrefillBase;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.views.TextInputLayoutWithEditText;

import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import analytics.Analytics;
import app.ui.ActionClickListener;
import forms.CheckoutFormData;

/**
 * The address form of checkout (one input per field of a country's address format; list fields
 * open a picker), and the checkout steps' shared checks, navigation and tracking.
 */
public class OrderUtils {
    /** When the current checkout flow started (ms). */
    public static long flowStartTime;

    public final Activity activity;
    public final String countryCode;
    public final AddressFormat addressFormat;
    public final ViewGroup container;
    public final boolean editable;
    /** Field key to value, as entered (list fields hold the chosen entry's key). */
    public final HashMap<String, String> values = new HashMap<>();
    public final Map<Field, TextInputLayoutWithEditText> fieldViews = new LinkedHashMap<>();
    public final Map<Field, String> fieldKeys = new HashMap<>();

    public OrderUtils(Activity activity, String countryCode, AddressFormat addressFormat, ViewGroup container, boolean editable, Map<String, String> initialValues) {
        this.activity = activity;
        this.countryCode = countryCode;
        this.addressFormat = addressFormat;
        this.container = container;
        this.editable = editable;
        if (initialValues != null) {
            values.putAll(initialValues);
        }
    }

    /** Builds one input per field of the address format into the container. */
    public void buildForm() {
        container.removeAllViews();
        fieldViews.clear();
        fieldKeys.clear();
        if (addressFormat == null || addressFormat.fields == null) {
            return;
        }
        for (Map.Entry<String, Field> entry : addressFormat.fields.entrySet()) {
            final String key = entry.getKey();
            final Field field = entry.getValue();
            if (field == null) {
                continue;
            }
            final TextInputLayoutWithEditText input = new TextInputLayoutWithEditText(activity);
            input.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            input.setHint(field.title);
            EditText editText = input.getEditText();
            if (field.list != null) {
                editText.setFocusable(false);
                if (editable) {
                    editText.setOnClickListener(new ActionClickListener(this, field, key, 2));
                }
            } else {
                if (Field.Type.PHONE.equals(field.type)) {
                    editText.setInputType(InputType.TYPE_CLASS_PHONE);
                } else if (Field.Type.NUMERICAL.equals(field.type)) {
                    editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                } else {
                    editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
                }
                if (field.max_length != null) {
                    editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(field.max_length)});
                }
                editText.setEnabled(editable);
                editText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        values.put(key, s.toString());
                        input.setError(null);
                    }
                });
            }
            fieldViews.put(field, input);
            fieldKeys.put(field, key);
            container.addView(input);
            String value = values.get(key);
            if (value != null) {
                showValue(field, value);
            }
        }
    }

    /** The values entered so far (field key to value). */
    public HashMap<String, String> getFormState() {
        return new HashMap<>(values);
    }

    /** Sets the field's value (an entry key for list fields). */
    public void setFieldValue(Field field, String value) {
        String key = fieldKeys.get(field);
        if (key != null) {
            values.put(key, value);
            showValue(field, value);
        }
    }

    /** Sets the value of the field with this key. */
    public void setValueForKey(String key, String value) {
        if (addressFormat != null && addressFormat.fields != null && addressFormat.fields.containsKey(key)) {
            setFieldValue(addressFormat.fields.get(key), value);
        } else {
            values.put(key, value);
        }
    }

    /** The chosen entry key of a list field, or null. */
    public String getSelectedKey(String fieldKey) {
        return values.get(fieldKey);
    }

    private void showValue(Field field, String value) {
        TextInputLayoutWithEditText input = fieldViews.get(field);
        if (input == null) {
            return;
        }
        String shown = value;
        if (field.list != null && field.list.entries != null) {
            for (Map<String, String> option : field.list.entries) {
                if (option.containsKey(value)) {
                    shown = option.get(value);
                    break;
                }
            }
        }
        input.setText(shown);
        if (!TextUtils.isEmpty(shown)) {
            input.setCashColor();
        }
    }

    /** Marks empty fields that are not optional; true when each of them has a value. */
    public boolean validate() {
        boolean valid = true;
        for (Map.Entry<Field, TextInputLayoutWithEditText> entry : fieldViews.entrySet()) {
            String key = fieldKeys.get(entry.getKey());
            if (!entry.getKey().optional && TextUtils.isEmpty(values.get(key))) {
                valid = false;
                showFieldError(container, entry.getValue(), activity.getString(soltator.web.app.R.string.cases_validation_error_field_required_text));
            }
        }
        return valid;
    }

    // ---- checks on an address format

    /** Whether the user has a saved shipping address. */
    public static boolean hasAddress(AddressFormat addressFormat) {
        return addressFormat != null && addressFormat.prefill != null && addressFormat.prefill.shipping != null
                && addressFormat.prefill.shipping.address != null && !addressFormat.prefill.shipping.address.isEmpty();
    }

    /** Whether the saved shipping and billing details were validated by the backend. */
    public static boolean isValidated(AddressFormat addressFormat) {
        if (addressFormat == null || addressFormat.prefill == null) {
            return false;
        }
        PrefillBase shipping = addressFormat.prefill.shipping;
        PrefillBase billing = addressFormat.prefill.billing;
        return shipping != null && shipping.validated && (billing == null || billing.validated);
    }

    /** Whether the shipping address is there, validated and has every field of the format. */
    public static boolean hasCompleteAddress(AddressFormat addressFormat) {
        if (!hasAddress(addressFormat) || !addressFormat.prefill.shipping.validated) {
            return false;
        }
        if (addressFormat.fields != null) {
            for (String key : addressFormat.fields.keySet()) {
                if (TextUtils.isEmpty(addressFormat.prefill.shipping.address.get(key))) {
                    return false;
                }
            }
        }
        return true;
    }

    /** Whether the user has saved billing details. */
    public static boolean hasPrefill(AddressFormat addressFormat) {
        return addressFormat != null && addressFormat.prefill != null && addressFormat.prefill.billing != null;
    }

    /** The form key of the field that stands for an address part (its GPS mapping, else the usual key). */
    public static String getFieldKey(AddressFormat addressFormat, AddressMappingField mapping) {
        if (addressFormat != null && addressFormat.fields != null) {
            for (Map.Entry<String, Field> entry : addressFormat.fields.entrySet()) {
                Field field = entry.getValue();
                if (field != null && field.external_prefills != null && field.external_prefills.gps_fill_in != null
                        && field.external_prefills.gps_fill_in.contains(mapping)) {
                    return entry.getKey();
                }
            }
        }
        switch (mapping) {
            case NAME:
                return "name";
            case STREET:
                return "street";
            case STREET2:
                return "street2";
            case CITY:
                return "city";
            case STATE:
                return "state";
            case POSTAL_CODE:
                return "zip";
            case COUNTRY_CODE:
                return "country";
            case EMAIL_ADDRESS:
                return "email";
            default:
                return "phone";
        }
    }

    /** Shows a message on a field and scrolls it into view. */
    public static void showFieldError(View container, TextInputLayoutWithEditText field, String message) {
        if (field == null) {
            return;
        }
        field.getEditText().setError(message);
        field.setRubyColor();
        if (container instanceof ViewGroup) {
            ((ViewGroup) container).requestChildFocus(field, field);
        }
    }

    // ---- navigation

    /** Opens the shipping address form (result 1003 with the form data). */
    public static void openShippingInfo(Activity activity, String countryCode, String currencyCode, long cartId, CheckoutFormData formData, String source, boolean fromFinder) {
        Intent intent = addressIntent(activity, countryCode, currencyCode, formData, source);
        if (cartId > 0) {
            intent.putExtra("ARG_SHOPPING_CART_ID", cartId);
        }
        intent.putExtra("ARG_FROM_ADDRESS_FINDER", fromFinder);
        activity.startActivityForResult(intent, 1003);
    }

    /** Opens the shipping address form for a cart or a club (result 1003 with the form data). */
    public static void openDeliveryAddress(Activity activity, String countryCode, String currencyCode, Long cartId, Long clubId, CheckoutFormData formData, String launchedFrom) {
        Intent intent = addressIntent(activity, countryCode, currencyCode, formData, launchedFrom);
        if (cartId != null) {
            intent.putExtra("ARG_SHOPPING_CART_ID", cartId.longValue());
        }
        if (clubId != null) {
            intent.putExtra("wine_club_id", clubId.longValue());
        }
        activity.startActivityForResult(intent, 1003);
    }

    private static Intent addressIntent(Activity activity, String countryCode, String currencyCode, CheckoutFormData formData, String source) {
        Intent intent = new Intent();
        intent.setClassName(activity, "com.soltator.checkout.activities.DeliveryAddressActivity");
        intent.putExtra("countryCode", countryCode);
        intent.putExtra("CurrencyCode", currencyCode);
        intent.putExtra("ARG_ADDRESS_INTENT_DATA", formData != null ? formData : new CheckoutFormData());
        intent.putExtra("ARG_LAUNCHED_FROM", source);
        return intent;
    }

    /** Lets the user type delivery instructions of their own. */
    public static void openInstructionsScreen(FragmentActivity activity, String text) {
        AddDeliveryInstructionsDialogFragment.newInstance(null, text).show(activity.getSupportFragmentManager(), "delivery_instructions");
    }

    /** The "other" delivery instruction option: the user types it under that option's name. */
    public static void showCustomOption(FragmentActivity activity, String optionName) {
        AddDeliveryInstructionsDialogFragment.newInstance(optionName, null).show(activity.getSupportFragmentManager(), "delivery_instructions");
    }

    /** Opens the management of a wine club subscription. */
    public static void openWineClub(Context context, long clubId, Object subscription, String source) {
        Intent intent = new Intent();
        intent.setClassName(context, "com.soltator.marketsection.activities.WineClubSubscriptionManagementActivity");
        intent.putExtra("wine_club_id", clubId);
        if (subscription instanceof Serializable) {
            intent.putExtra("subscription", (Serializable) subscription);
        }
        intent.putExtra("source", source);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void showWineClubSubscription(Context context, long clubId, WineClubSubscriptionInfo info, String source) {
        openWineClub(context, clubId, info, source);
    }

    /** Edits a club subscription's shipping address: the address form, its result (1003) back to the management screen. */
    public static void showSubscription(Activity activity, WineClubSubscription subscription, String source, boolean fromFinder) {
        CheckoutFormData formData = new CheckoutFormData();
        formData.shippingAddress = subscription.shippingAddress;
        Intent intent = addressIntent(activity, app.network2.ApiProvider.getCountryCode(), null, formData, source);
        intent.putExtra("wine_club_id", subscription.wineClubId);
        intent.putExtra("ARG_FROM_ADDRESS_FINDER", fromFinder);
        activity.startActivityForResult(intent, 1003);
    }

    // ---- tracking

    /** A new checkout flow starts. */
    public static void startFlow() {
        flowStartTime = System.currentTimeMillis();
    }

    /** The user left a checkout screen. */
    public static void trackExit(String screen, String source, CartBackend cart) {
        Analytics.getInstance().trackScreen(screen + " exit");
    }

    /** The user went from one checkout screen to another. */
    public static void trackNavigation(String from, String to, String clubType) {
        Analytics.getInstance().trackScreen(to);
    }

    /** A checkout screen was shown, with the flow's tracking properties. */
    public static void trackCheckoutEvent(String referrer, String screen, Serializable[] trackingData) {
        Analytics.getInstance().trackScreen(screen);
    }
}
