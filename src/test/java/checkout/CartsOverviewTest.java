package checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.marketsection.ShoppingCartsOverviewFragment;
import com.soltator.marketsection.activities.ShoppingCartActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Set;

import soltator.web.app.R;
import support.AccountSteps;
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
    public void theCartHeldAtTheShopShowsAndALinesPickerSetsItsBottles() throws Exception {
        AccountSteps phone = aliceWithACartAtTheOtherShop();
        ShoppingCartActivity carts = phone.top(ShoppingCartActivity.class);
        assertTrue(carts.getSupportFragmentManager().getFragments().get(0) instanceof ShoppingCartsOverviewFragment);
        // Beside it, the cart that Alice already held at Cork & Crate: two bottles at $42.00. Its
        // line's picker (a sheet over the overview) steps up to three.
        Set<String> shown = MainScreens.texts(carts.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("2 merchants", "Cork & Crate", "$84.00")));
        CheckoutSteps.clickText(carts.getWindow().getDecorView(), "$84.00");
        phone.settle();
        phone.tap(CheckoutSteps.sheet(phone.top()).findViewById(R.id.plus));
        assertEquals(3, CheckoutSteps.bottlesOfPriceInStandInCart(1, 1));
        assertTrue(MainScreens.texts(carts.getWindow().getDecorView()).contains("$126.00"));
    }

    @Test
    public void aFreeIcePackSwitchesOnAndOffAgain() throws Exception {
        // The other shop is Bottle Lantern Wines, whose ice packs are free.
        AccountSteps phone = aliceWithACartAtTheOtherShop();
        long cart = CheckoutSteps.cartOfMerchant(2);

        // The switch turns the ice pack on, and is enabled again (a tap needs it) to take it off.
        phone.tap(icePackSwitchOf(phone.top(), "Bottle Lantern Wines"));
        assertTrue(Backend.start().store.get("carts", cart).get("ice_pack").getAsBoolean());
        phone.tap(icePackSwitchOf(phone.top(), "Bottle Lantern Wines"));
        assertFalse(Backend.start().store.get("carts", cart).get("ice_pack").getAsBoolean());
    }

    /** Alice, with a wine of the other shop put into a cart there, opens her carts. */
    private static AccountSteps aliceWithACartAtTheOtherShop() throws Exception {
        AccountSteps phone = AccountSteps.signIn("alice@example.com", "corkscrew1");
        CheckoutSteps.tapPriceOf(phone, "Brisevent Grand Assemblage");
        phone.tap(CheckoutSteps.sheet(phone.top()).findViewById(R.id.add_to_cart));
        phone.back();
        Screens.clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        phone.settle();
        phone.tap(phone.top().findViewById(R.id.action_menu_shopping_cart));
        return phone;
    }

    /** The ice pack switch in the overview's row of the cart at the shop, scrolled to. */
    private static View icePackSwitchOf(Activity carts, String shop) throws Exception {
        RecyclerView rows = carts.findViewById(R.id.carts_recycler_view);
        for (int scrolls = 0; scrolls < 20; scrolls++) {
            for (int i = 0; i < rows.getChildCount(); i++) {
                View iceSwitch = rows.getChildAt(i).findViewById(R.id.ice_pack_switch);
                if (MainScreens.texts(rows.getChildAt(i)).contains(shop) && iceSwitch != null && iceSwitch.isShown()) {
                    return iceSwitch;
                }
            }
            rows.scrollBy(0, 400);
            Backend.settle();
        }
        throw new AssertionError("no ice pack switch of " + shop + " showing");
    }
}
