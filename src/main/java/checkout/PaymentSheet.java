/*
 * Builds the delivery and payment sheet into a container and keeps it in step with one
 * CheckoutFormData object. The constructor inflates the sheet, replacing any earlier one, and
 * wires taps on the address and instruction fields to editAddress and chooseDeliveryInstructions.
 * Those methods start other screens, whose results come back to the activity under the request
 * codes below. show, refresh and refreshSummary redraw from checkoutData, falling back to the
 * address format's prefilled shipping address. bindPaymentMethod stores the chosen method in that
 * same form data, which editAddress passes on.
 */
package checkout;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltator.checkout.activities.OrderSummaryBaseActivity;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.views.TextInputLayoutWithEditText;

import java.util.HashMap;
import java.util.Map;

import app.util2.EngagementCardRepository;
import forms.CheckoutFormData;
import payment.PaymentMethod2;
import soltator.web.app.R;

/**
 * The delivery and payment part of the order summary: the shipping address (tap to edit), the
 * delivery instructions and note, the payment method chosen and the 3-D Secure notice. It is
 * added at the top of the given container.
 */
public class PaymentSheet {
    /**
     * The activity's onActivityResult must match these codes. 1003 is also the code the OrderUtils
     * address screens use, so one result branch handles both.
     */
    public static final int REQUEST_CODE_ADDRESS = 1003;
    public static final int REQUEST_CODE_DELIVERY_INSTRUCTIONS = 1000;

    public final OrderSummaryBaseActivity activity;
    public final String countryCode;
    public final String currencyCode;
    /**
     * Not final: refreshSummary, chooseDeliveryInstructions and editAddress read whatever cart is
     * stored here when they run.
     */
    public CartBackend cart;
    public final Long wineClubId;
    public final AddressFormat addressFormat;
    public final View container;
    /**
     * Not final. refresh, shippingAddress and editAddress read the object stored here when they
     * are called.
     */
    public CheckoutFormData checkoutData;
    public final String launchedFrom;
    public final boolean editable;
    public final PaymentMethod2.LoadListener listener;
    /** Remote config deciding whether the 3-D Secure notice applies (CartBackend.show3DSInfo). */
    public final EngagementCardRepository threeDsOption;

    public final View sheetView;
    public final TextInputLayoutWithEditText addressField;
    public final View deliveryInstructionsLabel;
    public final TextInputLayoutWithEditText deliveryInstructionsInput;
    public final TextInputLayoutWithEditText deliveryInstructionsField;
    public final TextInputLayoutWithEditText noteInput;
    public final TextView paymentMethodView;
    public final View threeDsInfoView;

    public PaymentSheet(OrderSummaryBaseActivity activity, String countryCode, String currencyCode, CartBackend cart, Long wineClubId,
                        AddressFormat addressFormat, View container, CheckoutFormData checkoutData, String launchedFrom,
                        boolean editable, PaymentMethod2.LoadListener listener) {
        this.activity = activity;
        this.countryCode = countryCode;
        this.currencyCode = currencyCode;
        this.cart = cart;
        this.wineClubId = wineClubId;
        this.addressFormat = addressFormat;
        this.container = container;
        // Never null after construction, so the other methods use it without null checks.
        this.checkoutData = checkoutData != null ? checkoutData : new CheckoutFormData();
        this.launchedFrom = launchedFrom;
        this.editable = editable;
        this.listener = listener;
        this.threeDsOption = EngagementCardRepository.getInstance();

        // The cast requires the container to be a ViewGroup; any other view throws
        // ClassCastException here.
        ViewGroup parent = (ViewGroup) container;
        // Removing a sheet left by an earlier PaymentSheet on the same container keeps two copies
        // from stacking.
        View previous = parent.findViewById(R.id.payment_sheet);
        if (previous != null) {
            parent.removeView(previous);
        }
        // Inflating without attaching and then adding at index 0 puts the sheet above the
        // container's existing children.
        sheetView = LayoutInflater.from(activity).inflate(R.layout.payment_sheet, parent, false);
        sheetView.setId(R.id.payment_sheet);
        parent.addView(sheetView, 0);
        addressField = sheetView.findViewById(R.id.payment_sheet_address);
        deliveryInstructionsLabel = sheetView.findViewById(R.id.payment_sheet_delivery_instructions_label);
        deliveryInstructionsInput = sheetView.findViewById(R.id.payment_sheet_delivery_instructions);
        // Both fields refer to the same view.
        deliveryInstructionsField = deliveryInstructionsInput;
        noteInput = sheetView.findViewById(R.id.payment_sheet_note);
        paymentMethodView = sheetView.findViewById(R.id.payment_sheet_method);
        threeDsInfoView = sheetView.findViewById(R.id.payment_sheet_3ds_info);

        // Not focusable, so a tap opens the address screens instead of the keyboard.
        addressField.getEditText().setFocusable(false);
        addressField.getEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editAddress();
            }
        });
        deliveryInstructionsInput.getEditText().setFocusable(false);
        deliveryInstructionsInput.getEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseDeliveryInstructions();
            }
        });
    }

    /** Shows the sheet filled from the form data (and the prefilled address). */
    public void show(boolean visible) {
        sheetView.setVisibility(visible ? View.VISIBLE : View.GONE);
        // Passing false keeps any field errors already shown.
        refresh(false);
        refreshSummary();
    }

    /** Same as show, for the club signup. */
    public void load(boolean visible) {
        show(visible);
    }

    /** Redraws the address and delivery instructions; clearErrors also clears field errors. */
    public void refresh(boolean clearErrors) {
        String address = formatAddress(shippingAddress());
        // A null or empty formatted address shows the "add shipping address" prompt instead.
        addressField.setText(TextUtils.isEmpty(address) ? activity.getString(R.string.add_shipping_address) : address);
        if (clearErrors) {
            addressField.getEditText().setError(null);
            addressField.setSmokeColor();
        }
        // The instructions row is hidden without a cart, as in a club signup, or when the cart
        // does not support instructions.
        boolean instructions = cart != null && cart.supportsDeliveryInstructions();
        deliveryInstructionsLabel.setVisibility(instructions ? View.VISIBLE : View.GONE);
        deliveryInstructionsInput.setVisibility(instructions ? View.VISIBLE : View.GONE);
        // Empty instructions leave the field's current text in place rather than clearing it.
        if (!TextUtils.isEmpty(checkoutData.deliveryInstructions)) {
            deliveryInstructionsInput.setText(checkoutData.deliveryInstructions);
        }
    }

    /** Redraws what depends on the cart's amounts and merchant (the 3-D Secure notice). */
    public void refreshSummary() {
        boolean threeDs = cart != null && cart.show3DSInfo(threeDsOption);
        threeDsInfoView.setVisibility(threeDs ? View.VISIBLE : View.GONE);
    }

    /** Shows the chosen payment method and remembers it in the form data. */
    public void bindPaymentMethod(PaymentMethod2 paymentMethod) {
        checkoutData.paymentMethod = paymentMethod;
        if (paymentMethod != null) {
            // The method's titleResId must name a string resource, or getString throws.
            paymentMethodView.setText(activity.getString(R.string.payment_method_selected, activity.getString(paymentMethod.titleResId)));
            paymentMethodView.setVisibility(View.VISIBLE);
        } else {
            paymentMethodView.setVisibility(View.GONE);
        }
    }

    private Map<String, String> shippingAddress() {
        // An empty map counts as no entry, so the prefilled address is used instead.
        if (checkoutData.shippingAddress != null && !checkoutData.shippingAddress.isEmpty()) {
            return checkoutData.shippingAddress;
        }
        if (addressFormat != null && addressFormat.prefill != null && addressFormat.prefill.shipping != null) {
            return addressFormat.prefill.shipping.address;
        }
        return null;
    }

    /** One line per part of the address, in the order of the address format's fields. */
    private String formatAddress(Map<String, String> address) {
        if (address == null || address.isEmpty()) {
            return null;
        }
        StringBuilder text = new StringBuilder();
        // With a format, only its keys appear, in its order, and empty values are skipped. For
        // example, street "S", street2 "" and city "C" give "S\nC".
        Iterable<String> keys = addressFormat != null && addressFormat.fields != null ? addressFormat.fields.keySet() : address.keySet();
        for (String key : keys) {
            String value = address.get(key);
            if (!TextUtils.isEmpty(value)) {
                if (text.length() > 0) {
                    text.append('\n');
                }
                text.append(value);
            }
        }
        // If every value is empty this returns "", which refresh also treats as no address.
        return text.toString();
    }

    /** Opens the address steps; the edited form comes back to the activity as request 1003. */
    public void editAddress() {
        // A read-only sheet ignores taps on the address.
        if (!editable) {
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(activity, "com.soltator.checkout.activities.DeliveryIntermediateActivity");
        intent.putExtra("countryCode", countryCode);
        intent.putExtra("CurrencyCode", currencyCode);
        if (cart != null) {
            intent.putExtra("ARG_SHOPPING_CART_ID", cart.id);
        }
        if (wineClubId != null) {
            intent.putExtra("wine_club_id", wineClubId.longValue());
        }
        // The whole form data goes along, so the address screens start from what is already
        // entered.
        intent.putExtra("ARG_ADDRESS_INTENT_DATA", checkoutData);
        intent.putExtra("ARG_LAUNCHED_FROM", launchedFrom);
        activity.startActivityForResult(intent, REQUEST_CODE_ADDRESS);
    }

    /** Opens the choice of delivery instructions; the option comes back as request 1000. */
    public void chooseDeliveryInstructions() {
        // Without a cart there is no instructions screen, matching refresh, which hides the row in
        // that case.
        if (cart == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(activity, "com.soltator.checkout.activities.DeliveryInstructionsActivityWithBottomSheetBehaviour");
        intent.putExtra("ARG_SHOPPING_CART_ID", cart.id);
        intent.putExtra("delivery_instructions_text", deliveryInstructionsInput.getText());
        activity.startActivityForResult(intent, REQUEST_CODE_DELIVERY_INSTRUCTIONS);
    }

    /** The address values entered so far, for the order body. */
    public HashMap<String, String> getAddressValues() {
        Map<String, String> address = shippingAddress();
        // Returns a copy, so callers changing it don't alter checkoutData or the prefill map; an
        // empty map stands in for no address.
        return address != null ? new HashMap<>(address) : new HashMap<String, String>();
    }
}
