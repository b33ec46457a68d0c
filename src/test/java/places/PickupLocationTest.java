/*
 * Puts two bottles in a cart, checks out and follows two screens to the order summary, then picks
 * store pickup and opens the location picker. The picker's list must include the expected point,
 * and tapping its row must finish the picker. Once the picker's result has been handed back to the
 * summary, the stored cart must carry the chosen pickup location id and carrier service.
 */
package places;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.soltator.checkout.activities.LocationPickerActivity;
import com.soltator.checkout.activities.OrderSummaryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Set;

import soltator.web.app.R;
import support.Backend;
import support.CheckoutSteps;
import support.MainScreens;
import support.WineClubSteps;

/** The pickup point picker: a store pickup delivery lists the merchant's points; the one tapped goes on the cart. */
@RunWith(RobolectricTestRunner.class)
public class PickupLocationTest {

    @Test
    public void pickupDeliveryListsThePointsAndTheChosenOneGoesOnTheCart() throws Exception {
        Activity cart = CheckoutSteps.addTwoBottles();
        cart.findViewById(R.id.checkout).performClick();
        // Settles the checkout's requests before following the screens it starts.
        Backend.settle();
        Activity summary = CheckoutSteps.next(CheckoutSteps.next(cart));
        // Makes sure the two steps landed on the order summary before its delivery option is
        // tapped.
        assertEquals(OrderSummaryActivity.class, summary.getClass());

        WineClubSteps.tap(summary.getWindow().getDecorView(), "Pick up at a store");
        Activity picker = WineClubSteps.open(summary, LocationPickerActivity.class);
        Backend.settle();
        Set<String> shown = MainScreens.texts(picker.findViewById(R.id.pickup_list));
        // The texts are joined into one string, so the name is found even when a row shows it
        // together with other text.
        assertTrue(shown.toString(), shown.toString().contains("Cork & Crate Uptown"));
        // Clicks with the full text of the first shown row that contains "Uptown", because the
        // click matches a row's exact text; get throws if there is none.
        CheckoutSteps.clickText(picker.findViewById(R.id.pickup_list), shown.stream().filter(t -> t.contains("Uptown")).findFirst().get());
        assertTrue(picker.isFinishing());

        // The picker's result has to reach the summary before the cart is checked in the store.
        WineClubSteps.returnResult(summary, picker);
        // Finds the cart whose pickup_location_id is present and not JSON null, that is, the one
        // the choice was saved on.
        JsonObject stored = Backend.start().store.first("carts", c -> c.has("pickup_location_id") && !c.get("pickup_location_id").isJsonNull());
        assertEquals("pl-2", stored.get("pickup_location_id").getAsString());
        assertEquals("cc-relay", stored.get("carrier_service_system_id").getAsString());
    }
}
