/*
 * Checks that a place removed from a wine's rating review is cleared on the backend. A new user
 * rates a wine, and a direct API call then sets a place for it as another device would. The test
 * reopens the rating, taps that place, confirms the dialog and saves. After the backend settles,
 * the stored user vintage must have no place_id, and the location path must have seen both
 * requests. The @After hook ends the simulated process so no state carries into the next test.
 */
package places;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;

import com.soltator.activities.DecimalReviewActivity;
import com.soltator.requestbodies.LocationUserVintageBody;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.network2.ApiProvider;
import soltator.web.app.R;
import support.Backend;
import support.MainScreens;
import support.Screens;
import support.WineSteps;

/** Where a wine was had: removed in the review, the place is cleared on the backend (LocationUpdateJob). */
@RunWith(RobolectricTestRunner.class)
public class PlaceRemovedTest {

    @After
    public void endProcess() {
        Screens.endProcess();
    }

    @Test
    public void placeRemovedInTheReviewIsClearedOnTheBackend() throws Exception {
        WineSteps.newUser();
        // The returned id keys the user vintage both in the location request path and in the
        // backend store lookup below.
        long wine = WineSteps.rateElsewhere(110, 3.0f, "Earthy.");
        // Another device of the user says where the wine was had.
        assertTrue(ApiProvider.getInstance().getRestInterface().locationUserVintage(wine, new LocationUserVintageBody(2L)).execute().isSuccessful());
        WineSteps.tap(WineSteps.openMyRatedWine("Harrowgate Hollow Pinot Noir 2021").getWindow().getDecorView(), "You rated it");
        DecimalReviewActivity rate = WineSteps.next(DecimalReviewActivity.class);
        WineSteps.tap(rate.getWindow().getDecorView(), "Share and place");
        // The place set by the other device must be on screen before it can be tapped; on failure
        // the message lists every text shown.
        assertTrue(MainScreens.texts(rate.getWindow().getDecorView()).toString(), MainScreens.texts(rate.getWindow().getDecorView()).contains("Le Petit Caveau"));
        WineSteps.tap(rate.getWindow().getDecorView(), "Le Petit Caveau");
        // Tapping the place opens a dialog, and its positive button confirms the change before the
        // menu's save sends it.
        Screens.clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        shadowOf(rate).clickMenuItem(R.id.save);
        Backend.settle();
        assertFalse(Backend.start().store.get("user_vintages", wine).has("place_id"));
        // The other device's request, then the app's.
        assertEquals(2, Backend.start().requests("user_vintages/" + wine + "/location").size());
    }
}
