package checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import com.soltator.marketsection.ShoppingCartsOverviewFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import soltator.web.app.R;
import support.Backend;
import support.CheckoutSteps;
import support.MainScreens;
import support.Screens;

/** The carts overview of a user with carts at two shops: changing a wine's bottles from its line. */
@RunWith(RobolectricTestRunner.class)
public class CartsOverviewTest {

    @After
    public void seededShopsAgain() throws Exception {
        CheckoutSteps.freshShop();
    }

    @Test
    public void aLinesPickerSetsItsBottlesInTheShopsCart() throws Exception {
        Activity main = CheckoutSteps.startSignedIn();
        Activity history = CheckoutSteps.openOrderHistory(main);
        // Order 5001 goes back into a cart at its shop; order 5002, once cancelled, into one at the other shop.
        CheckoutSteps.clickText(history.getWindow().getDecorView(), "Reorder");
        Screens.settleUntilStarted(history);
        Screens.last(history);
        CheckoutSteps.clickText(history.getWindow().getDecorView(), "Cancel order");
        Screens.clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        Screens.settleUntil(() -> MainScreens.texts(history.getWindow().getDecorView()).contains("Cancelled"));
        CheckoutSteps.clickText(history.getWindow().getDecorView(), "Reorder");
        Screens.settleUntilStarted(history);
        Screens.last(history);

        main.findViewById(R.id.action_menu_shopping_cart).performClick();
        Backend.settle();
        Activity carts = CheckoutSteps.next(main);
        assertTrue(((androidx.fragment.app.FragmentActivity) carts).getSupportFragmentManager().getFragments().get(0)
                instanceof ShoppingCartsOverviewFragment);
        long cart = CheckoutSteps.cartOfMerchant(1);
        assertEquals(1, CheckoutSteps.bottlesOfPriceInStandInCart(cart, 2));

        // The reordered line at Cork & Crate, one bottle at $38.00 (subtotal $122.00): its picker steps up to two.
        CheckoutSteps.clickText(carts.getWindow().getDecorView(), "$38.00");
        Activity picker = CheckoutSteps.next(carts);
        View sheet = CheckoutSteps.sheet(picker);
        sheet.findViewById(R.id.plus).performClick();
        Backend.settle();
        assertEquals(2, CheckoutSteps.bottlesOfPriceInStandInCart(cart, 2));
        assertTrue(MainScreens.texts(carts.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("$76.00", "$160.00")));
    }
}
