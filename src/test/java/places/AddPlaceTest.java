package places;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import com.soltator.activities.AddPlaceActivity;
import com.soltator.activities.ScannedAtActivity;
import com.soltator.activities.SelectCategoryActivity;
import com.soltator.activities.VintageDetailsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import soltator.web.app.R;
import support.Backend;
import support.Screens;
import support.WineSteps;

/** Adding a place where the wine was had: its name, address and a category of one of the two sections. */
@RunWith(RobolectricTestRunner.class)
public class AddPlaceTest {

    @After
    public void endProcess() {
        Screens.endProcess();
    }

    /** The places list of the user's rated wine, from its page's actions. */
    private static ScannedAtActivity placesOfMyWine(VintageDetailsActivity page) throws Exception {
        shadowOf(page).clickMenuItem(R.id.vintage_actions);
        Backend.settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.add_place).performClick();
        return WineSteps.next(ScannedAtActivity.class);
    }

    @Test
    public void newPlaceAtTheUsersPositionIsSavedPickedAndListed() throws Exception {
        WineSteps.newUser();
        WineSteps.rateElsewhere(110, 3.0f, "Earthy.");
        VintageDetailsActivity page = WineSteps.openMyRatedWine("Harrowgate Hollow Pinot Noir 2021");
        ScannedAtActivity places = placesOfMyWine(page);
        // Where the phone's location service put the user (the fused provider needs Play services).
        places.latitude = 48.85;
        places.longitude = 2.35;
        shadowOf(places).clickMenuItem(R.id.action_add_place);
        AddPlaceActivity add = WineSteps.next(AddPlaceActivity.class);
        ((EditText) add.findViewById(R.id.add_place_name)).setText("Corner Cellar");
        // A blank address is a mistake: Save stays off until one is typed.
        ((EditText) add.findViewById(R.id.add_place_address)).setText("  ");
        assertFalse(add.saveMenuItem.isEnabled());
        ((EditText) add.findViewById(R.id.add_place_address)).setText("5 Cask Row");
        assertTrue(add.saveMenuItem.isEnabled());
        shadowOf(add).clickMenuItem(R.id.action_save_place);
        WineSteps.back();
        assertTrue(places.isFinishing());
        WineSteps.back();
        // Picked for the wine, and listed among the places next time.
        assertEquals("Corner Cellar", places.localUserVintage.getPlace().getName());
        assertTrue(Screens.texts(placesOfMyWine(page).findViewById(R.id.locationListView)).contains("Corner Cellar"));
    }

    @Test
    public void newPlaceTakesACategoryFromEitherSection() throws Exception {
        WineSteps.newUser();
        WineSteps.rateElsewhere(110, 3.0f, "Earthy.");
        ScannedAtActivity places = placesOfMyWine(WineSteps.openMyRatedWine("Harrowgate Hollow Pinot Noir 2021"));
        shadowOf(places).clickMenuItem(R.id.action_add_place);
        AddPlaceActivity add = WineSteps.next(AddPlaceActivity.class);
        ((EditText) add.findViewById(R.id.add_place_name)).setText("Corner Cellar");
        ((EditText) add.findViewById(R.id.add_place_address)).setText("5 Cask Row");

        add.findViewById(R.id.add_place_category).performClick();
        SelectCategoryActivity categories = WineSteps.next(SelectCategoryActivity.class);
        List<String> shown = Screens.texts(categories.findViewById(R.id.listViewCategory));
        assertEquals(List.of("PRIVATE PLACES", "Home", "Friend's home", "Work", "Other private place", "WINE SELLING PLACES"), shown.subList(0, 6));
        // Both sections' headers and rows: 2 + 4 + 8.
        assertEquals(14, categories.categoryAdapter.getCount());
        support.CheckoutSteps.clickText(categories.findViewById(R.id.listViewCategory), "Work");
        WineSteps.back();
        assertEquals("Work", ((TextView) add.findViewById(R.id.add_place_category)).getText().toString());
        // Without its spot on the map the place can't be saved yet.
        assertFalse(add.saveMenuItem.isEnabled());
    }
}
