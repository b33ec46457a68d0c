/*
 * Covers where a cart ships: choosing a state on the shipping destination screen, adding with no
 * stored country, adding with a zip-only format and an address without a zip, and the zip sheet's
 * checks. Each test reads the result from the backend store's carts or from the next started
 * screen. Because this class has no @After, the tests that change shop data call freshShop first.
 */
package checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.soltator.activities.InputZipCodeBottomSheetActivity;
import android.view.View;

import com.google.android.material.textfield.TextInputLayout;
import com.soltator.activities.SelectShippingDestinationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import soltator.web.app.R;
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
        // Each text that starts with Ships to replaces the last one found, so the last match in
        // the set's order wins, and null stays when there is none.
        String shipsTo = null;
        for (String text : MainScreens.texts(cart.getWindow().getDecorView())) {
            shipsTo = text.startsWith("Ships to") ? text : shipsTo;
        }
        CheckoutSteps.clickText(cart.getWindow().getDecorView(), shipsTo);
        Activity destination = CheckoutSteps.next(cart);
        assertEquals(SelectShippingDestinationActivity.class, destination.getClass());
        assertTrue(MainScreens.texts(destination.getWindow().getDecorView()).contains("Where do you ship to?"));

        CheckoutSteps.clickText(destination.getWindow().getDecorView(), "California");
        // The screen finishes after the choice has been sent, so the test waits on that before
        // reading the store.
        Screens.settleUntil(destination::isFinishing);
        assertTrue(destination.isFinishing());
        // Cart 1 now holds the chosen state as its two-letter code, and the cart screen shows it.
        assertEquals("CA", Backend.start().store.get("carts", 1).get("shipping_state").getAsString());
        assertTrue(MainScreens.texts(cart.getWindow().getDecorView()).contains("Ships to CA · Change"));
    }

    @Test
    public void withNoStoredCountryTheStateChosenOnceLetsAnAddFromTheCartGoThrough() throws Exception {
        // Resets the shop data first, because this class has no @After and an earlier test may
        // have changed it.
        CheckoutSteps.freshShop();
        MainScreens.signIn("alice@example.com", "corkscrew1");
        // Leaves no country stored, so the add below must first go through the destination screen.
        MainScreens.chooseCountry(null);
        Activity history = CheckoutSteps.openOrderHistory(MainScreens.start());
        // The reorder opens a cart, which gives a line whose picker can add to the cart.
        CheckoutSteps.clickText(history.getWindow().getDecorView(), "Reorder");
        Screens.settleUntilStarted(history);
        Activity cart = CheckoutSteps.next(history);
        CheckoutSteps.clickText(cart.getWindow().getDecorView(), "Quillfeather Ridge Cabernet 2019");
        Activity picker = CheckoutSteps.next(cart);
        // With no state yet, this add opens the destination screen instead of the next cart
        // screen.
        CheckoutSteps.sheet(picker).findViewById(R.id.add_to_cart).performClick();
        Backend.settle();
        Activity destination = CheckoutSteps.next(picker);
        CheckoutSteps.clickText(destination.getWindow().getDecorView(), "California");
        // The picker shows again on the destination screen; its add now goes through to the cart.
        CheckoutSteps.sheet(destination).findViewById(R.id.add_to_cart).performClick();
        Backend.settle();
        // The add went through, so the cart screen that follows adding, UpsellingActivity, is
        // next.
        assertEquals(com.soltator.marketsection.activities.UpsellingActivity.class, CheckoutSteps.next(destination).getClass());
    }

    @Test
    public void anAddWithNoZipOnTheUsersAddressAsksForTheZipFirst() throws Exception {
        CheckoutSteps.freshShop();
        // A country whose carts ship by zip code, and an address without one.
        Backend.start().store.get("address_formats", 1).addProperty("ship_to", "ZIP");
        Backend.start().store.get("users", 1).getAsJsonObject("address").remove("zip");
        MainScreens.signIn("alice@example.com", "corkscrew1");
        MainScreens.chooseCountry("us");
        Activity picker = CheckoutSteps.tapFirstPrice(MainScreens.start());
        CheckoutSteps.sheet(picker).findViewById(R.id.add_to_cart).performClick();
        Backend.settle();
        // The add stops at the zip sheet instead of reaching a cart.
        assertEquals(InputZipCodeBottomSheetActivity.class, CheckoutSteps.next(picker).getClass());
    }

    @Test
    public void theZipSheetFromACartLineSaysWhatIsWrongThenSetsTheZipOnTheCart() throws Exception {
        Activity cart = CheckoutSteps.addTwoBottles();
        CheckoutSteps.clickText(cart.getWindow().getDecorView(), "Lunaroja Crianza 2018");
        Activity picker = CheckoutSteps.next(cart);
        CheckoutSteps.sheet(picker).findViewById(R.id.change).performClick();
        Backend.settle();
        Activity zip = CheckoutSteps.next(picker);
        View sheet = CheckoutSteps.sheet(zip);
        TextInputLayout zipField = sheet.findViewById(R.id.zip_til);

        // An empty field gives Required.
        sheet.findViewById(R.id.ok).performClick();
        assertEquals("Required", zipField.getError().toString());
        // Three digits fail the five-digit format check.
        zipField.getEditText().setText("941");
        sheet.findViewById(R.id.ok).performClick();
        assertEquals("Required format: XXXXX", zipField.getError().toString());

        // Five digits pass both checks: the sheet finishes and cart 1 gets the zip.
        zipField.getEditText().setText("97201");
        sheet.findViewById(R.id.ok).performClick();
        Screens.settleUntil(zip::isFinishing);
        assertTrue(zip.isFinishing());
        assertEquals("97201", Backend.start().store.get("carts", 1).get("shipping_zip").getAsString());
    }
}
