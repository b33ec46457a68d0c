/*
 * Covers the cart screen that CheckoutSteps.addTwoBottles lands on. One test checks that the first
 * back press on a screen opens a leave dialog, that Cancel keeps the screen, that a second press
 * leaves, and that a new screen asks again. The other test removes a line and checks the shown
 * count and total, along with the store's bottles per price in merchant 1's cart.
 */
package checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import soltator.web.app.R;
import support.Backend;

import support.CheckoutSteps;
import support.MainScreens;
import support.Screens;

/** The cart screen that follows adding to the cart (UpsellingActivity): leaving it is confirmed once per screen; a line is removed. */
@RunWith(RobolectricTestRunner.class)
public class UpsellTest {

    @Test
    public void theFirstBackPressOnEachCartScreenAsksBeforeLeavingIt() throws Exception {
        Activity upsell = CheckoutSteps.addTwoBottles();
        // The first press shows the dialog instead of finishing the screen.
        upsell.onBackPressed();
        assertFalse(upsell.isFinishing());
        assertTrue(MainScreens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("Leave the Cork & Crate cart?"));
        Screens.clickDialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(upsell.isFinishing());

        // The second press on the same screen finishes it without asking again.
        upsell.onBackPressed();
        assertTrue(upsell.isFinishing());
        // The next cart screen of the run asks again.
        Activity next = CheckoutSteps.addTwoBottles();
        // A new cart screen asks again, so the asked flag is held per screen.
        next.onBackPressed();
        assertFalse(next.isFinishing());
    }

    @Test
    public void aLinesRemoveTakesItOutOfTheCart() throws Exception {
        Activity upsell = CheckoutSteps.addTwoBottles();
        ArrayList<View> names = new ArrayList<>();
        upsell.getWindow().getDecorView().findViewsWithText(names, "Lunaroja Crianza 2018", View.FIND_VIEWS_WITH_TEXT);
        ((View) names.get(0).getParent().getParent()).findViewById(R.id.cart_line_remove).performClick();
        Backend.settle();
        java.util.Set<String> texts = MainScreens.texts(upsell.getWindow().getDecorView());
        // The line is gone from the screen, and the wine count and total drop with it.
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("2 wines in cart", "$100.67"))
                && !texts.contains("Lunaroja Crianza 2018"));
        // Price 8's bottles are gone from merchant 1's cart, while price 1 keeps its 2.
        assertEquals(0, CheckoutSteps.bottlesOfPriceInStandInCart(CheckoutSteps.cartOfMerchant(1), 8));
        assertEquals(2, CheckoutSteps.bottlesOfPriceInStandInCart(CheckoutSteps.cartOfMerchant(1), 1));
    }
}
