package app.util2;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.soltator.fragments.QuantityPickerFragment;
import com.soltator.jsonModels.ShipTo;

/**
 * Which address fields a country's ship-to rule needs (state or zip), and the screen where the
 * user picks the state they ship to. An instance holds the two views of a ship-to header (the
 * header and the ship-to label that fades in over it).
 */
public class AddressTypeChecks {
    public final View a;
    public final View b;

    public AddressTypeChecks(View header, View shipToView) {
        this.a = header;
        this.b = shipToView;
    }

    /** Implemented by listeners of the ship-to selection. */
    public interface Callback {
    }

    /** Whether shipping is decided by the state. */
    public static boolean usesStateField(ShipTo shipTo) {
        return ShipTo.STATE.equals(shipTo);
    }

    /** Whether shipping is decided by the zip code. */
    public static boolean usesZipField(ShipTo shipTo) {
        return ShipTo.ZIP.equals(shipTo);
    }

    /**
     * Opens the screen where the user picks the state they ship to. args, when given, are the
     * add-to-cart request to resume afterwards; cartId the cart whose address changes.
     */
    public static void startAddressSelect(Context context, ScreenSource fromScreen, String source, String countryCode, boolean fromPill, QuantityPickerFragment.QuantityPickerArgs args, Long cartId) {
        Intent intent = new Intent();
        intent.setClassName(context, "com.soltator.activities.SelectShippingDestinationActivity");
        if (fromScreen != null) {
            intent.putExtra("FROM_SCREEN", fromScreen);
        }
        intent.putExtra("source_string", source);
        if (countryCode != null) {
            intent.putExtra("countryCode", countryCode);
        }
        intent.putExtra("ARG_FROM_PILL", fromPill);
        if (args != null) {
            intent.putExtra("arg_model", args);
        }
        if (cartId != null) {
            intent.putExtra("ARG_SHOPPING_CART_ID", cartId.longValue());
        }
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Same screen, opened from a cart row: cartId is the row's cart, countryCode where it ships. */
    public static void open(Context context, ScreenSource fromScreen, String source, long cartId, boolean fromPill, QuantityPickerFragment.QuantityPickerArgs args, String countryCode) {
        startAddressSelect(context, fromScreen, source, countryCode, fromPill, args, cartId > 0 ? cartId : null);
    }
}
