/*
 * Drives the wine page's actions sheet for a wine the user rated elsewhere. The tests cover
 * wishlisting, removing the wine from the user's wines, deleting taste input, reporting a wrong
 * wine, and a personal note kept across a rebuild. openActions is the shared step. It clicks
 * vintage_actions through the Robolectric shadow and returns the latest dialog, so each call gives
 * a newly opened sheet. Results are checked in the backend's store under the user vintage id that
 * rateElsewhere returns.
 */
package winedetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.CheckedTextView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.soltator.activities.VintageDetailsActivity;
import com.soltator.usercorrections.fragments.WineryVintagesByTypeFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.Store;
import soltator.web.app.R;
import support.Backend;
import support.CheckoutSteps;
import support.MainScreens;
import support.Screens;
import support.WineSteps;

/** The wine page's actions sheet ("More"): wishlist, and removing the wine from my wines. */
@RunWith(RobolectricTestRunner.class)
public class WineActionsTest {

    @After
    public void endProcess() {
        Screens.endProcess();
    }

    @Test
    public void wishlistThenRemoveFromMyWines() throws Exception {
        WineSteps.newUser();
        long wine = WineSteps.rateElsewhere(106, 3.5f, "Fine bubbles.");
        VintageDetailsActivity page = WineSteps.openMyRatedWine("Brisevent Bulles de Lumiere 2020");
        Store store = Backend.start().store;

        Dialog sheet = openActions(page);
        CheckedTextView wishlist = sheet.findViewById(R.id.add_to_wishlist);
        // For a wine the user has rated, the add_to_my_wines row must read as removal.
        assertEquals(page.getString(R.string.remove_from_my_wines), ((android.widget.TextView) sheet.findViewById(R.id.add_to_my_wines)).getText().toString());
        wishlist.performClick();
        Backend.settle();
        // A wishlisted_at value on the store's user vintage shows that the click reached the
        // backend.
        assertNotNull(store.get("user_vintages", wine).get("wishlisted_at"));

        // The sheet is opened again so the wishlist row's new label can be read.
        sheet = openActions(page);
        assertEquals(page.getString(R.string.remove_from_wishlist), ((CheckedTextView) sheet.findViewById(R.id.add_to_wishlist)).getText().toString());
        sheet.findViewById(R.id.add_to_my_wines).performClick();
        Backend.settle();
        // Removal asks for confirmation, and the positive button gives it; the checks below run
        // only after that.
        Screens.clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        // The stand-in no longer holds the user's wine nor the review; the page offers to rate it again.
        assertNull(store.get("user_vintages", wine));
        JsonObject review = store.first("reviews", r -> Store.lng(r, "user_vintage_id") == wine);
        assertNull(review);
        assertTrue(MainScreens.texts(page.getWindow().getDecorView()).contains("Rate this wine"));
    }

    @Test
    public void tasteInputMenuDeletesMyStructure() throws Exception {
        WineSteps.newUser();
        long wine = WineSteps.rateElsewhere(106, 3.5f, "Fine bubbles.");
        com.google.gson.JsonObject structure = new com.google.gson.JsonObject();
        structure.addProperty("acidity", 4f);
        // The structure is put directly through the REST interface before the page opens, so the
        // page starts with taste input to delete.
        app.network2.ApiProvider.getInstance().getRestInterface().putUserVintageStructure(wine, structure).execute();
        VintageDetailsActivity page = WineSteps.openMyRatedWine("Brisevent Bulles de Lumiere 2020");
        assertNotNull(Backend.start().store.get("user_vintages", wine).get("structure"));

        WineSteps.tap(page.getWindow().getDecorView(), "Your taste input");
        WineSteps.tapPopup("Delete");
        Backend.settle();
        assertNull(Backend.start().store.get("user_vintages", wine).get("structure"));
    }

    @Test
    public void wrongWineOffersTheWinerysOtherWines() throws Exception {
        WineSteps.newUser();
        WineSteps.rateElsewhere(104, 4f, "Dark fruit.");
        WineSteps.rateElsewhere(106, 3.5f, "Fine bubbles.");
        VintageDetailsActivity page = WineSteps.openMyRatedWine("Brisevent Bulles de Lumiere 2020");
        openActions(page).findViewById(R.id.report_incorrect_info).performClick();
        Backend.settle();
        android.app.Activity edit = WineSteps.next(com.soltator.usercorrections.activities.EditWineActivity.class);
        // The first argument is the list of texts seen, reported if the check fails.
        assertTrue(MainScreens.texts(edit.getWindow().getDecorView()).toString(),
                MainScreens.texts(edit.getWindow().getDecorView()).contains("Brisevent Grand Assemblage 2016"));
        // Turned, the screen is made anew: the winery's other wines show once.
        FragmentActivity turned = (FragmentActivity) WineSteps.recreate();
        // Exactly one WineryVintagesByTypeFragment must exist after recreate. A count of 2 would
        // mean the rebuilt screen added the fragment on top of the restored one.
        assertEquals(1, turned.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof WineryVintagesByTypeFragment).count());
        assertTrue(MainScreens.texts(turned.getWindow().getDecorView()).contains("Brisevent Grand Assemblage 2016"));
    }

    @Test
    public void personalNoteTypedBeforeTurningThePhoneIsSaved() throws Exception {
        WineSteps.newUser();
        long wine = WineSteps.rateElsewhere(106, 3.5f, "Fine bubbles.");
        VintageDetailsActivity page = WineSteps.openMyRatedWine("Brisevent Bulles de Lumiere 2020");
        Screens.tap(openActions(page).findViewById(R.id.add_personal_note));
        CheckoutSteps.fill(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                page.getString(R.string.personal_note_hint), "Buy two for Easter.");

        // The screen is rebuilt while the note dialog is open and filled in. The positive button
        // is clicked only after the rebuild, and the store must still get the typed note.
        WineSteps.recreate();
        Screens.clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        // The store returns a JSON element, so the expected note is wrapped as a JsonPrimitive.
        assertEquals(new JsonPrimitive("Buy two for Easter."), Backend.start().store.get("user_vintages", wine).get("personal_note"));
    }

    private static Dialog openActions(VintageDetailsActivity page) throws Exception {
        shadowOf(page).clickMenuItem(R.id.vintage_actions);
        Backend.settle();
        return ShadowDialog.getLatestDialog();
    }
}
