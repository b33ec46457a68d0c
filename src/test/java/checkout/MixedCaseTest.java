/*
 * Signs Alice in, opens her rated wine's page, taps the mixed case offer, and presses the case's
 * add button. It then checks that the bottles in the backend store's carts at the case's merchant
 * grew by the sum of the case's content quantities, and that the order summary intermediate screen
 * was started. The expected count is built from the opened screen's own pageData, so the test
 * holds for whatever case the page offers.
 */
package checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.soltator.activities.VintageDetailsActivity;
import com.soltator.marketsection.activities.MixedCaseActivity;
import com.soltator.restmanager.jsonModels.MixedContent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Store;
import soltator.web.app.R;
import support.Backend;
import support.CheckoutSteps;
import support.MainScreens;
import support.Screens;
import support.WineSteps;

/** A mixed case with the wine, from its wine page: its bottles go into the shop's cart, then checkout opens. */
@RunWith(RobolectricTestRunner.class)
public class MixedCaseTest {

    @After
    public void seededShopsAgain() throws Exception {
        CheckoutSteps.freshShop();
    }

    @Test
    public void theCasesBottlesGoIntoTheCartOfItsShop() throws Exception {
        WineSteps.signIn("alice@example.com", "corkscrew1");
        VintageDetailsActivity page = WineSteps.openMyRatedWine("Quillfeather Ridge Cabernet 2019");
        // Takes the first shown text that begins with the offer's wording; it is null when none
        // does, and the next assertion then reports every text on the page.
        String offer = MainScreens.texts(page.getWindow().getDecorView()).stream()
                .filter(t -> t.startsWith("A mixed case with this wine")).findFirst().orElse(null);
        assertNotNull(MainScreens.texts(page.getWindow().getDecorView()).toString(), offer);
        WineSteps.tap(page.getWindow().getDecorView(), offer);
        MixedCaseActivity mixedCase = WineSteps.next(MixedCaseActivity.class);
        long merchant = mixedCase.pageData.merchantId;
        // Counted before the add, so bottles the user's carts at this merchant already held are
        // not counted as added ones.
        long before = bottlesInCartsOf(merchant);
        int bottles = 0;
        // Sums the quantities of the case's contents: contents of 3 and 3 give 6 bottles.
        for (MixedContent content : mixedCase.pageData.contents) {
            bottles += content.quantity;
        }

        mixedCase.findViewById(R.id.mixed_case_add).performClick();
        Backend.settle();
        // With 2 bottles before and a case of 6, the carts must now hold 8.
        assertEquals(before + bottles, bottlesInCartsOf(merchant));
        assertEquals("com.soltator.checkout.activities.OrderSummaryIntermediateActivity", Screens.started(mixedCase));
    }

    /**
     * Sums bottle_count over every item of every cart in the store whose merchant_id matches, and
     * returns 0 when no cart does; it returns a long so the result compares directly with before +
     * bottles.
     */
    private static long bottlesInCartsOf(long merchantId) throws Exception {
        long bottles = 0;
        for (JsonObject cart : Backend.start().store.where("carts", c -> Store.lng(c, "merchant_id") == merchantId)) {
            for (JsonElement item : cart.getAsJsonArray("items")) {
                bottles += Store.lng(item.getAsJsonObject(), "bottle_count");
            }
        }
        return bottles;
    }
}
