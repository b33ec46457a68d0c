/*
 * Each of the two tests opens a rated wine's page, taps one of its price lines and follows the
 * popup that starts, tapping it until it finishes. The first rates a wine as a new user, checks
 * the start of the market-price line and taps through the popup's title and message. The second
 * signs in an existing account, checks the user's own price line and closes its popup with a
 * single tap on the title.
 */
package market;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.soltator.activities.ExplainMarketPricePopupActivity;
import com.soltator.activities.ExplainUserPricePopupActivity;
import com.soltator.activities.VintageDetailsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import soltator.web.app.R;
import support.Screens;
import support.WineSteps;

/** The wine page's price lines explain the market price and the user's own price in their popups. */
@RunWith(RobolectricTestRunner.class)
public class PricePopupTest {

    @After
    public void endProcess() {
        // Ends the process after each test so that one test's user and ratings are not seen by the
        // other.
        Screens.endProcess();
    }

    @Test
    public void tappingThePriceExplainsTheMarketPrice() throws Exception {
        WineSteps.newUser();
        WineSteps.rateElsewhere(106, 3.5f, "Fine bubbles.");
        VintageDetailsActivity page = WineSteps.openMyRatedWine("Brisevent Bulles de Lumiere 2020");
        TextView prices = page.findViewById(R.id.vintage_prices);
        // Only the first nine characters are compared: "$ " and a price with two decimals, then
        // two spaces; the rest of the line is not checked.
        assertEquals("$ 27.00  ", prices.getText().toString().substring(0, 9));
        prices.performClick();
        Activity popup = WineSteps.next(ExplainMarketPricePopupActivity.class);
        // The taps go to the popup's root and name the text to hit; finishing is asserted only
        // after both taps.
        WineSteps.tap(popup.findViewById(R.id.root), popup.getString(R.string.explain_market_price_title));
        WineSteps.tap(popup.findViewById(R.id.root), popup.getString(R.string.explain_market_price_message));
        assertEquals(true, popup.isFinishing());
    }

    @Test
    public void tappingMyPriceExplainsTheUserPrice() throws Exception {
        WineSteps.signIn("alice@example.com", "corkscrew1");
        VintageDetailsActivity page = WineSteps.openMyRatedWine("Quillfeather Ridge Cabernet 2019");
        TextView mine = page.findViewById(R.id.vintage_user_price);
        // The whole line is compared, and the user's price is shown without decimals, unlike the
        // market line.
        assertEquals("Your price: $38", mine.getText().toString());
        mine.performClick();
        Activity popup = WineSteps.next(ExplainUserPricePopupActivity.class);
        WineSteps.tap(popup.findViewById(R.id.root), popup.getString(R.string.explain_user_price_title));
        assertEquals(true, popup.isFinishing());
    }
}
