package checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.soltator.marketsection.activities.UpsellingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Set;

import soltator.web.app.R;
import support.Backend;
import support.CheckoutSteps;
import support.MainScreens;

/** Adding a wine to the cart from its price on the For You page, through the quantity picker. */
@RunWith(RobolectricTestRunner.class)
public class AddToCartTest {

    @Test
    public void twoBottlesGoIntoTheCartWithTheirSubtotalAndTheCartTotal() throws Exception {
        Activity picker = CheckoutSteps.tapFirstPrice(CheckoutSteps.startSignedIn());
        View sheet = CheckoutSteps.sheet(picker);
        sheet.findViewById(R.id.plus).performClick();
        Backend.settle();
        // The first price on the page: $18.50 a bottle with $3.50 off each.
        assertTrue(MainScreens.texts(sheet).containsAll(Arrays.asList("2 bottles", "Total: $37.00", "Save 7.00 USD")));

        sheet.findViewById(R.id.add_to_cart).performClick();
        Backend.settle();
        Activity cart = CheckoutSteps.next(picker);
        assertEquals(UpsellingActivity.class, cart.getClass());
        // Alice's cart already held two bottles at $42.00: $121.00, 8% tax and $9.95 shipping.
        Set<String> shown = MainScreens.texts(cart.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Lunaroja Crianza 2018", "$37.00", "$121.00", "$9.68", "$140.63")));
        assertEquals(2, CheckoutSteps.bottlesOfPriceInStandInCart(1, 8));
    }
}
