/*
 * Checks a wine page's shop prices and its full list of buying options, for a new user who has
 * rated the wine elsewhere. cabernetPage sets up that state and opens the page from the user's
 * rated wines. One test reads the price line and the merchants stored on the device. The other
 * opens all buying options and compares the first seven texts shown.
 */
package checkout;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.soltator.activities.TalleLiaActivity;
import com.soltator.activities.VintageDetailsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import soltator.web.app.R;
import support.MainScreens;
import support.Screens;
import support.WineSteps;

/** A wine page's shop prices (MerchantCheckoutPricesTask) and all its buying options (TalleLiaActivity). */
@RunWith(RobolectricTestRunner.class)
public class BuyingOptionsTest {

    @After
    public void endProcess() {
        Screens.endProcess();
    }

    private static VintageDetailsActivity cabernetPage() throws Exception {
        WineSteps.newUser();
        // Gives wine 101 a rating of 4 with a note, which is what makes it appear among the user's
        // rated wines.
        WineSteps.rateElsewhere(101, 4f, "Dark fruit.");
        return WineSteps.openMyRatedWine("Quillfeather Ridge Cabernet 2018");
    }

    @Test
    public void thePageShowsTheCheapestShopsPriceAndStoresTheShops() throws Exception {
        VintageDetailsActivity page = cabernetPage();
        // Only the cheapest shop's price is shown on the page itself.
        assertEquals("$ 42.00  Cork & Crate", ((TextView) page.findViewById(R.id.vintage_prices)).getText().toString());
        // Both shops selling it are kept on the device.
        assertEquals("Bottle Lantern Wines", database.DaoProvider.getMerchantDao().load(2L).getName());
    }

    @Test
    public void allBuyingOptionsListTheShopsAndTheWinesOtherVintagesOnSale() throws Exception {
        VintageDetailsActivity page = cabernetPage();
        WineSteps.tap(page.getWindow().getDecorView(), "Show all buying options");
        // The comparison relies on the set from MainScreens.texts iterating in screen order.
        // subList(0, 7) throws if fewer than seven texts are shown.
        TalleLiaActivity options = WineSteps.next(TalleLiaActivity.class);
        // The shops, cheapest first, then the 2019 vintage with its price.
        assertEquals(Arrays.asList("Quillfeather Ridge Cabernet 2018", "Cork & Crate", "$42", "Bottle Lantern Wines", "$44", "2019", "$38"),
                new java.util.ArrayList<>(MainScreens.texts(options.getWindow().getDecorView())).subList(0, 7));
    }
}
