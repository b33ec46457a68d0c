/*
 * Drives the order history screen reached from the profile tab, where orders 5001 at Cork & Crate
 * and 5002 at Bottle Lantern Wines are shown. One test cancels 5002 through its confirm dialog,
 * checks the stored status, then reorders it and counts the bottles that land in merchant 2's
 * carts. Another opens 5001's details, and a third edits the store so the reorder cannot be filled
 * and expects the failure dialog. Checks read the texts under a screen's decor view and the values
 * held in Backend's store.
 */
package checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import com.soltator.marketsection.activities.OrderHistoryActivity;
import com.soltator.marketsection.activities.OrderHistoryDetailsActivity;
import com.soltator.marketsection.activities.ShoppingCartActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Set;

import com.google.gson.JsonObject;

import server.Store;
import soltator.web.app.R;
import support.AccountSteps;
import support.Backend;
import support.CheckoutSteps;
import support.MainScreens;
import support.Screens;

/** The user's order history from the profile: the orders, one order's details, cancelling and reordering. */
@RunWith(RobolectricTestRunner.class)
public class OrderHistoryTest {

    /** The shops and prices changed here go back as seeded, for the tests that follow in the run. */
    @After
    public void seededShopsAgain() throws Exception {
        CheckoutSteps.freshShop();
    }

    @Test
    public void aCancelledOrderStaysCancelledAfterItsReorderWhichKeepsItsBottles() throws Exception {
        AccountSteps phone = AccountSteps.signIn("alice@example.com", "corkscrew1");
        phone.click(R.id.my_profile_tab);
        CheckoutSteps.clickText(phone.top().findViewById(R.id.profile_list), "Order history");
        phone.settle();
        View history = phone.top(OrderHistoryActivity.class).getWindow().getDecorView();
        Set<String> shown = MainScreens.texts(history);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Bottle Lantern Wines", "Order 5002", "Received by the shop",
                "Cancel order", "Cork & Crate", "Order 5001", "Confirmed", "Reorder")));
        // Order 5002's details are looked at first.
        CheckoutSteps.clickText(history, "Bottle Lantern Wines");
        phone.settle();
        // Back on the history list, so the next clicks find its rows in the same decor view.
        phone.back();

        CheckoutSteps.clickText(history, "Cancel order");
        // The dialog names order 5002, which ties the Cancel order button to that order; after the
        // cancel, that button is gone from the list.
        assertTrue(MainScreens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Cancel order 5002?"));
        Screens.clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        // The store already holds the new status once the positive button returns, but the list is
        // only waited on below, because it refreshes later.
        assertEquals("Cancelled", orderStatus(5002));
        Screens.settleUntil(() -> MainScreens.texts(history).contains("Cancelled"));

        // The cancelled order's two bottles go back into a cart at its shop; back from it, the order is still cancelled.
        CheckoutSteps.clickText(history, "Reorder");
        phone.settle();
        phone.top(ShoppingCartActivity.class);
        long bottles = 0;
        // Every cart at merchant 2 is summed, so the check holds whichever of that shop's carts
        // the reorder filled.
        for (JsonObject cart : Backend.start().store.where("carts", c -> Store.lng(c, "merchant_id") == 2)) {
            bottles += CheckoutSteps.bottlesOfPriceInStandInCart(Store.lng(cart, "id"), 5);
        }
        // The two bottles counted here match what the cancelled order held.
        assertEquals(2, bottles);
        phone.back();
        phone.top(OrderHistoryActivity.class);
        assertTrue(MainScreens.texts(history).contains("Cancelled"));
        // Cancel order is gone, so only the cancelled order offered it and the reorder did not
        // bring it back.
        assertFalse(MainScreens.texts(history).contains("Cancel order"));
    }

    @Test
    public void anOrdersDetailsShowItsWinesAndTotal() throws Exception {
        Activity history = CheckoutSteps.openOrderHistory(CheckoutSteps.startSignedIn());
        CheckoutSteps.clickText(history.getWindow().getDecorView(), "Cork & Crate");
        Activity details = CheckoutSteps.next(history);
        assertEquals(OrderHistoryDetailsActivity.class, details.getClass());
        Set<String> shown = MainScreens.texts(details.getWindow().getDecorView());
        // The details show order 5001's single wine line with its bottle count and total, along
        // with the Reorder action.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Order 5001", "October 8, 2026", "Confirmed", "Reorder",
                "Quillfeather Ridge Cabernet 2019", "3 bottles", "$114.00")));
    }

    @Test
    public void aReorderTheShopCanNoLongerFillShowsTheReorderFailedDialog() throws Exception {
        Activity main = CheckoutSteps.startSignedIn();
        // Order 5001's wine is gone from its shop; the only other shop with it doesn't deliver to the user's state.
        Store store = Backend.start().store;
        // The store's monitor is held while these edits run, so any code that synchronises on the
        // same store sees all of them or none.
        synchronized (store) {
            // Price 2 is deleted and merchant 2's status is set to 3, and a new USD 39.0 price
            // then ties vintage 102 to merchant 2.
            store.delete("prices", 2);
            store.get("merchants", 2).addProperty("status", 3);
            JsonObject price = new JsonObject();
            price.addProperty("vintage_id", 102);
            price.addProperty("merchant_id", 2);
            price.addProperty("amount", 39.0);
            price.addProperty("currency", "USD");
            store.insert("prices", price);
        }
        Activity history = CheckoutSteps.openOrderHistory(main);
        CheckoutSteps.clickText(history.getWindow().getDecorView(), "Reorder");
        // Waits until a dialog exists, since the reorder's answer comes back after the click
        // returns.
        Screens.settleUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(MainScreens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Could not reorder"));
        // No screen was started, so the failed reorder leaves the user on the history list.
        assertEquals(null, Screens.started(history));
    }

    /**
     * Reads the status string of a purchase order straight from the store, which does not depend
     * on what the screen has refreshed.
     */
    private static String orderStatus(long id) throws Exception {
        return Backend.start().store.get("purchase_orders", id).get("status").getAsString();
    }
}
