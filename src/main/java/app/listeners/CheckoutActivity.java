package app.listeners;

import android.os.Bundle;
import android.view.View;

import com.soltator.activities.BaseGooglePayActivity;
import com.soltator.fragments.QuantityPickerFragment;

import app.util2.ScreenSource;

/**
 * Base of the screens that ask for where the user ships to before an add to cart goes on
 * (SelectShippingDestinationActivity): the request they came from (pickerArgs, cartItemId), where
 * they were opened from, and whether the user's address changed, which is returned to the caller.
 */
public abstract class CheckoutActivity extends BaseGooglePayActivity {
    public static final String TAG_PICKER = "quantity_picker";

    /** Analytics name of what opened the screen ("source_string"). */
    public String source;
    public ScreenSource fromScreen;
    /** The add to cart to resume once the address is set ("arg_model"), or null. */
    public QuantityPickerFragment.QuantityPickerArgs pickerArgs;
    /** The cart whose address changes ("ARG_SHOPPING_CART_ID"), or null. */
    public Long cartItemId;
    /** Opened from the ship-to pill: a failed cart update does not keep the screen open. */
    public boolean skipCartCheck;
    /** Set once the user's address was saved; the caller then gets RESULT_OK. */
    public boolean userStateUpdated;

    public View progressView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        source = extras.getString("source_string");
        fromScreen = (ScreenSource) extras.getSerializable("FROM_SCREEN");
        pickerArgs = (QuantityPickerFragment.QuantityPickerArgs) extras.getSerializable("arg_model");
        if (extras.containsKey("ARG_SHOPPING_CART_ID")) {
            cartItemId = extras.getLong("ARG_SHOPPING_CART_ID");
        }
        skipCartCheck = extras.getBoolean("ARG_FROM_PILL", false);
    }

    public View getProgressView() {
        return progressView;
    }

    public void startLoading() {
        showProgress();
    }

    public void finishLoading() {
        hideProgress();
    }

    /** Shows the quantity picker again for the pending add to cart, now with the new address. */
    public void showQuantityPicker(QuantityPickerFragment.QuantityPickerArgs args) {
        Bundle bundle = new Bundle();
        bundle.putLong("vintage_id", args.vintageId);
        if (args.checkoutPrice != null) {
            bundle.putSerializable("checkout_price", args.checkoutPrice);
        }
        if (args.userLabel != null) {
            bundle.putString("user_label", args.userLabel);
        }
        bundle.putString("source_string", args.sourceString);
        if (fromScreen != null) {
            bundle.putSerializable("from_screen", fromScreen);
        }
        if (args.merchandizingType != null) {
            bundle.putSerializable("merchandizing_band_view_type", args.merchandizingType);
        }
        bundle.putBoolean("show_change", args.showChange);
        if (args.quantity > 0) {
            bundle.putInt("bottle_count", args.quantity);
        }
        QuantityPickerFragment picker = new QuantityPickerFragment();
        picker.setArguments(bundle);
        picker.show(getSupportFragmentManager(), TAG_PICKER);
    }

    /** Carries the screen to the callbacks of its address update. */
    public static class CheckoutCallbackHolder {
        public final CheckoutActivity checkoutActivity;

        public CheckoutCallbackHolder(CheckoutActivity checkoutActivity) {
            this.checkoutActivity = checkoutActivity;
        }
    }
}
