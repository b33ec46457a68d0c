package checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import com.soltator.activities.SelectShippingDestinationActivity;
import com.soltator.checkout.activities.OrderSummaryActivity;
import com.soltator.marketsection.activities.UpsellingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Set;

import soltator.web.app.R;
import support.AccountSteps;
import support.Backend;
import support.CheckoutSteps;
import support.MainScreens;
import support.Screens;

/** Adding a wine to the cart from its price on the For You page, through the quantity picker. */
@RunWith(RobolectricTestRunner.class)
public class AddToCartTest {

    @After
    public void seededShopsAgain() throws Exception {
        CheckoutSteps.freshShop();
    }

    @Test
    public void twoBottlesGoIntoTheCartWithTheirSubtotalAndTheCartTotal() throws Exception {
        Activity picker = CheckoutSteps.tapFirstPrice(CheckoutSteps.startSignedIn());
        View sheet = CheckoutSteps.sheet(picker);
        Screens.tap(sheet.findViewById(R.id.plus));
        // The first price on the page: $18.50 a bottle with $3.50 off each.
        assertTrue(MainScreens.texts(sheet).containsAll(Arrays.asList("2 bottles", "Total: $37.00", "Save 7.00 USD")));

        Screens.tap(sheet.findViewById(R.id.add_to_cart));
        Activity cart = CheckoutSteps.next(picker);
        assertEquals(UpsellingActivity.class, cart.getClass());
        // Alice's cart already held two bottles at $42.00: $121.00, 8% tax and $9.95 shipping;
        // it still ships to her state.
        Set<String> shown = MainScreens.texts(cart.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Lunaroja Crianza 2018", "$37.00", "$121.00", "$9.68", "$140.63",
                "Ships to ca · Change")));
        assertEquals(2, CheckoutSteps.bottlesOfPriceInStandInCart(1, 8));
        assertEquals("ca", Backend.start().store.get("carts", 1).get("shipping_state").getAsString());
    }

    @Test
    public void aNewUserAddsTwoWinesShipsToAStateAndSeesTheCartAndTheOrderSummary() throws Exception {
        AccountSteps phone = AccountSteps.signUp("nina.new@example.com", "grenache42", "Nina", "Newby");
        CheckoutSteps.tapPriceOf(phone, "Lunaroja Crianza");
        View sheet = CheckoutSteps.sheet(phone.top());
        phone.tap(sheet.findViewById(R.id.plus));
        phone.tap(sheet.findViewById(R.id.add_to_cart));
        // No state stored yet: where the cart ships to is asked, then the picker shows again.
        CheckoutSteps.clickText(phone.top(SelectShippingDestinationActivity.class).getWindow().getDecorView(), "California");
        phone.settle();
        phone.tap(CheckoutSteps.sheet(phone.top()).findViewById(R.id.add_to_cart));
        phone.top(UpsellingActivity.class);
        phone.back();
        Screens.clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        phone.settle();

        // The state is kept: the second wine goes straight into the cart.
        CheckoutSteps.tapPriceOf(phone, "Quillfeather Ridge Cabernet");
        phone.tap(CheckoutSteps.sheet(phone.top()).findViewById(R.id.add_to_cart));
        Set<String> cart = MainScreens.texts(phone.top(UpsellingActivity.class).getWindow().getDecorView());
        assertTrue(cart.toString(), cart.containsAll(Arrays.asList("Ships to CA · Change", "Lunaroja Crianza 2018", "2 bottles", "$37.00",
                "Quillfeather Ridge Cabernet 2018", "$42.00", "$79.00", "$6.32", "$95.27")));
        CheckoutSteps.tapCheckout(phone);
        Set<String> summary = MainScreens.texts(phone.top(OrderSummaryActivity.class).getWindow().getDecorView());
        assertTrue(summary.toString(), summary.containsAll(Arrays.asList("$79.00", "$95.27", "Sold by Cork & Crate")));
    }
}
