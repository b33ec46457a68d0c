package checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.soltator.activities.SelectShippingDestinationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.Backend;
import support.CheckoutSteps;
import support.MainScreens;
import support.Screens;

/** Where a cart ships to: the shipping destination screen and the zip code sheet. */
@RunWith(RobolectricTestRunner.class)
public class ShipToTest {

    @Test
    public void theStateChosenForTheCartReachesTheStandInsCart() throws Exception {
        Activity cart = CheckoutSteps.addTwoBottles();
        String shipsTo = null;
        for (String text : MainScreens.texts(cart.getWindow().getDecorView())) {
            shipsTo = text.startsWith("Ships to") ? text : shipsTo;
        }
        CheckoutSteps.clickText(cart.getWindow().getDecorView(), shipsTo);
        Activity destination = CheckoutSteps.next(cart);
        assertEquals(SelectShippingDestinationActivity.class, destination.getClass());
        assertTrue(MainScreens.texts(destination.getWindow().getDecorView()).contains("Where do you ship to?"));

        CheckoutSteps.clickText(destination.getWindow().getDecorView(), "California");
        Screens.settleUntil(destination::isFinishing);
        assertTrue(destination.isFinishing());
        assertEquals("CA", Backend.start().store.get("carts", 1).get("shipping_state").getAsString());
        assertTrue(MainScreens.texts(cart.getWindow().getDecorView()).contains("Ships to CA · Change"));
    }
}
