/*
 * Drives a rated wine's page through its actions dialog to the places list and on to the
 * online-shop form, then checks the form's validation before and after filling it in. The first
 * Add, with both fields empty, must set an error on each field and leave the form open. The second
 * Add, followed by a back step, must close the places list and leave the new shop attached to the
 * wine, with the website held in the address's street field.
 */
package market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.soltator.activities.AddOnlineShopActivity;
import com.soltator.activities.ScannedAtActivity;
import com.soltator.activities.VintageDetailsActivity;
import com.soltator.databasemanager.vivinomodels.Place;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import support.Backend;
import support.Screens;
import support.WineSteps;
import soltator.web.app.R;

/** An online shop where the wine was bought, added from the places of a rated wine: empty fields are refused, a valid shop is stored and picked. */
@RunWith(RobolectricTestRunner.class)
public class AddOnlineShopTest {

    @After
    public void endProcess() {
        // Runs after the test so that the new user and rating it created do not carry into later
        // tests.
        Screens.endProcess();
    }

    @Test
    public void validShopIsStoredAndPickedForTheWineEmptyFieldsRefused() throws Exception {
        WineSteps.newUser();
        // Gives the new user a rating, so the wine page opened next has the actions menu that
        // leads to its places.
        WineSteps.rateElsewhere(110, 3.0f, "Earthy.");
        VintageDetailsActivity page = WineSteps.openMyRatedWine("Harrowgate Hollow Pinot Noir 2021");
        shadowOf(page).clickMenuItem(R.id.vintage_actions);
        // The menu click may queue work; settling first lets the actions dialog appear before
        // getLatestDialog reads it.
        Backend.settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.add_place).performClick();
        ScannedAtActivity places = WineSteps.next(ScannedAtActivity.class);
        shadowOf(places).clickMenuItem(R.id.action_add_online_shop);
        AddOnlineShopActivity form = WineSteps.next(AddOnlineShopActivity.class);
        EditText name = form.findViewById(R.id.edtName);
        EditText website = form.findViewById(R.id.edtAddressUrl);

        shadowOf(form).clickMenuItem(R.id.action_add);
        // String.valueOf turns a missing error into the text "null", so an absent error fails as a
        // readable mismatch rather than a null pointer.
        assertEquals(form.getString(R.string.error_field_required), String.valueOf(name.getError()));
        assertEquals(form.getString(R.string.invalid_website), String.valueOf(website.getError()));
        // A refused form must not finish, or the second attempt below would act on a closed
        // screen.
        assertFalse(form.isFinishing());

        name.setText("Cellar Door Wines");
        website.setText("www.cellardoor.example.com");
        shadowOf(form).clickMenuItem(R.id.action_add);
        // One back step returns from the form; only then is the places list expected to be
        // finishing, having taken the picked shop.
        WineSteps.back();
        assertTrue(places.isFinishing());
        // Stored as a place of the phone and picked as where the wine was bought.
        Place shop = places.localUserVintage.getPlace();
        assertEquals("Cellar Door Wines", shop.getName());
        // The shop has no street of its own, so the typed website is read back from the address's
        // street.
        assertEquals("www.cellardoor.example.com", shop.getAddress().street);
    }
}
