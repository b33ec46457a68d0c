package wineclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.soltator.activities.RedirectActivity;
import com.soltator.checkout.activities.WineClubOrderSummaryActivity;
import com.soltator.checkout.activities.WineClubIntermediateActivity;
import com.soltator.marketsection.activities.WineClubMainActivity;
import com.soltator.marketsection.activities.WineClubPreviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import support.Backend;
import support.MainScreens;
import support.Screens;
import soltator.web.app.R;

/** Joining a club: the club's order summary, opened from its preview. */
@RunWith(RobolectricTestRunner.class)
public class ClubOrderSummaryTest {

    @Test
    public void previewJoinOpensTheOrderSummaryChargingTheChosenTier() throws Exception {
        WineClubOrderSummaryActivity summary = openSummary();

        assertFalse(summary.isFinishing());
        assertTrue(Screens.texts(summary.getWindow().getDecorView()).contains(summary.getString(R.string.join_the_club)));
        // The preview's tier (option 1, $119 a box) is the one the payment is for.
        assertEquals(119.0, summary.paymentMethodsAdapter.price.doubleValue(), 0.001);
        assertEquals(summary.getString(R.string.wine_club_maximum_average, "$19.80"), summary.maximumPriceAverage.getText().toString());
    }

    /** Opens the club from its link, joins on its landing page and subscribes on its preview. */
    private static WineClubOrderSummaryActivity openSummary() throws Exception {
        MainScreens.signIn("alice@example.com", "corkscrew1");
        MainScreens.chooseCountry("us");
        RedirectActivity redirect = Screens.show(Robolectric.buildActivity(RedirectActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.example.com/wine_club/1/signup/prices"))));
        WineClubIntermediateActivity intermediate = Screens.follow(redirect, WineClubIntermediateActivity.class);
        Screens.settleUntilStarted(intermediate);
        WineClubMainActivity club = Screens.follow(intermediate, WineClubMainActivity.class);
        Backend.settle();
        MainScreens.click(club, R.id.wine_club_join);
        WineClubPreviewActivity preview = Screens.follow(club, WineClubPreviewActivity.class);
        Screens.settleUntil(() -> preview.findViewById(R.id.club_preview_subscribe).isEnabled());
        MainScreens.click(preview, R.id.club_preview_subscribe);
        WineClubOrderSummaryActivity summary = Screens.follow(preview, WineClubOrderSummaryActivity.class);
        Backend.settle();
        return summary;
    }
}
