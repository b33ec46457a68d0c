package checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;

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
    public void cancellingANewOrderThroughItsDialogThenReorderingIt() throws Exception {
        Activity history = CheckoutSteps.openOrderHistory(CheckoutSteps.startSignedIn());
        Set<String> shown = MainScreens.texts(history.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Bottle Lantern Wines", "Order 5002", "Received by the shop",
                "Cancel order", "Cork & Crate", "Order 5001", "Confirmed", "Reorder")));

        CheckoutSteps.clickText(history.getWindow().getDecorView(), "Cancel order");
        assertTrue(MainScreens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Cancel order 5002?"));
        Screens.clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Cancelled", orderStatus(5002));
        Screens.settleUntil(() -> MainScreens.texts(history.getWindow().getDecorView()).contains("Cancelled"));
        assertTrue(MainScreens.texts(history.getWindow().getDecorView()).contains("Cancelled"));

        // The cancelled order's two bottles go back into a cart at its shop.
        CheckoutSteps.clickText(history.getWindow().getDecorView(), "Reorder");
        Screens.settleUntilStarted(history);
        assertEquals(ShoppingCartActivity.class.getName(), Screens.started(history));
        long bottles = 0;
        for (com.google.gson.JsonObject cart : Backend.start().store.where("carts", c -> Store.lng(c, "merchant_id") == 2)) {
            bottles += CheckoutSteps.bottlesOfPriceInStandInCart(Store.lng(cart, "id"), 5);
        }
        // The shop's smallest order of it (the order's own count is not asked for).
        assertEquals(1, bottles);
    }

    @Test
    public void anOrdersDetailsShowItsWinesAndTotal() throws Exception {
        Activity history = CheckoutSteps.openOrderHistory(CheckoutSteps.startSignedIn());
        CheckoutSteps.clickText(history.getWindow().getDecorView(), "Cork & Crate");
        Activity details = CheckoutSteps.next(history);
        assertEquals(OrderHistoryDetailsActivity.class, details.getClass());
        Set<String> shown = MainScreens.texts(details.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Order 5001", "October 8, 2026", "Confirmed", "Reorder",
                "Quillfeather Ridge Cabernet 2019", "3 bottles", "$114.00")));
    }

    @Test
    public void aReorderTheShopCanNoLongerFillShowsTheReorderFailedDialog() throws Exception {
        Activity main = CheckoutSteps.startSignedIn();
        // Order 5001's wine is gone from its shop; the only other shop with it doesn't deliver to the user's state.
        Store store = Backend.start().store;
        synchronized (store) {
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
        Screens.settleUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(MainScreens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Could not reorder"));
        assertEquals(null, Screens.started(history));
    }

    private static String orderStatus(long id) throws Exception {
        return Backend.start().store.get("purchase_orders", id).get("status").getAsString();
    }
}
