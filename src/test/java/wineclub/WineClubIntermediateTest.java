/*
 * Drives a wine club sign-up link from the app's redirecting screen through the intermediate
 * screen, and checks where it lands. It also reaches the same club from the main screen's banner.
 * openLink is the shared path. It signs in and picks a country, then hands the redirect screen a
 * view intent for the link. It follows the intermediate screen until that screen starts its next
 * screen, and returns that intent for the tests to check. The club screen's option texts are read
 * only after Backend.settle(), so the checks see the club's options and not an empty list.
 */
package wineclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

import com.soltator.activities.RedirectActivity;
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
import support.WineClubSteps;
import soltator.web.app.R;

/** A club's sign-up link: the intermediate screen loads the club, then opens it or the main screen; the main screen's club banner opens it. */
@RunWith(RobolectricTestRunner.class)
public class WineClubIntermediateTest {

    @Test
    public void signUpLinkLoadsTheClubAndOpensIt() throws Exception {
        Intent next = openLink("/wine_club/1/signup/prices");
        assertEquals(WineClubMainActivity.class.getName(), next.getComponent().getClassName());
        // The club id comes from the link's path, so /wine_club/1/... must give 1. The default 0
        // would mean the extra was never put.
        assertEquals(1L, next.getLongExtra("wine_club_id", 0));

        // The club's landing page lists its options; joining opens the club's preview.
        WineClubMainActivity club = Screens.show(Robolectric.buildActivity(WineClubMainActivity.class, next));
        Backend.settle();
        assertTrue(Screens.texts(club.getWindow().getDecorView()).contains("Option 1 · $119"));
        // Index 1 of the options adapter is the second option, so this checks order as well as
        // text, which the contains check above does not.
        assertEquals("Option 2 · $219", ((ListView) club.findViewById(R.id.wine_club_options)).getAdapter().getItem(1));
        club.findViewById(R.id.wine_club_join).performClick();
        assertEquals(WineClubPreviewActivity.class.getName(), Screens.started(club));
    }

    @Test
    public void unknownClubOrPathOpensTheMainScreen() throws Exception {
        // A club id with no club (99) and a path segment that is not a number (x) must both end on
        // MainActivity, compared by its class name string.
        assertEquals("com.soltator.activities.MainActivity", openLink("/wine_club/99/signup/prices").getComponent().getClassName());
        assertEquals("com.soltator.activities.MainActivity", openLink("/wine_club/x/signup/prices").getComponent().getClassName());
    }

    @Test
    public void mainScreensClubBannerOpensTheClub() throws Exception {
        MainScreens.signIn("alice@example.com", "corkscrew1");
        MainScreens.chooseCountry("us");
        Activity main = MainScreens.start();
        WineClubSteps.tap(main.findViewById(R.id.market_list), main.getString(R.string.learn_more));
        WineClubMainActivity club = Screens.follow(main, WineClubMainActivity.class);
        Backend.settle();
        assertTrue(Screens.texts(club.getWindow().getDecorView()).contains("Option 1 · $119"));
    }

    /** Opens a wine club link as the app's redirecting screen hands it on; returns what the club screen started. */
    private static Intent openLink(String path) throws Exception {
        MainScreens.signIn("alice@example.com", "corkscrew1");
        MainScreens.chooseCountry("us");
        RedirectActivity redirect = Screens.show(Robolectric.buildActivity(RedirectActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.example.com" + path))));
        Activity intermediate = Screens.follow(redirect, WineClubIntermediateActivity.class);
        Screens.settleUntilStarted(intermediate);
        Intent next = Screens.last(intermediate);
        // The intermediate screen must close itself after handing on, so going back from the next
        // screen cannot land on it again.
        assertTrue(intermediate.isFinishing());
        return next;
    }
}
