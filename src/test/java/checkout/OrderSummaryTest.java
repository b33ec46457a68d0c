package checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.soltator.checkout.activities.OrderSummaryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Set;

import server.Store;
import soltator.web.app.R;
import support.Backend;
import support.CheckoutSteps;
import support.MainScreens;

/** The order summary of a cart: its total, the prefilled address, the payment method, placing the order. */
@RunWith(RobolectricTestRunner.class)
public class OrderSummaryTest {

    @Test
    public void withTheCardUnpaidTheStandInRefusesTheOrder() throws Exception {
        Activity cart = CheckoutSteps.addTwoBottles();
        cart.findViewById(R.id.checkout).performClick();
        Backend.settle();
        // The check screen loads the carts, then opens the summary.
        Activity summary = CheckoutSteps.next(CheckoutSteps.next(cart));
        assertEquals(OrderSummaryActivity.class, summary.getClass());
        Set<String> shown = MainScreens.texts(summary.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("$121.00", "$140.63", "Sold by Cork & Crate",
                "Paying with Credit card", "Continue with Credit card")));

        summary.findViewById(R.id.continue_flow).performClick();
        Backend.settle();
        assertTrue(MainScreens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("A payment method is needed"));
        assertEquals(Store.seeded().all("purchase_orders").size(), Backend.start().store.all("purchase_orders").size());
    }
}
