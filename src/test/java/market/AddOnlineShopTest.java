package market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.soltator.activities.AddOnlineShopActivity;
import com.soltator.databasemanager.vivinomodels.Place;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import database.DaoProvider;
import support.MainScreens;
import support.Screens;
import soltator.web.app.R;

/** The form for an online shop: a name and a website are stored and handed back; empty fields are refused. */
@RunWith(RobolectricTestRunner.class)
public class AddOnlineShopTest {

    @Test
    public void validShopIsStoredAndReturnedEmptyFieldsRefused() throws Exception {
        MainScreens.signIn("alice@example.com", "corkscrew1");
        AddOnlineShopActivity form = Screens.show(Robolectric.buildActivity(AddOnlineShopActivity.class));
        EditText name = form.findViewById(R.id.edtName);
        EditText website = form.findViewById(R.id.edtAddressUrl);

        shadowOf(form).clickMenuItem(R.id.action_add);
        assertEquals(form.getString(R.string.error_field_required), String.valueOf(name.getError()));
        assertEquals(form.getString(R.string.invalid_website), String.valueOf(website.getError()));
        assertFalse(form.isFinishing());

        name.setText("Cellar Door Wines");
        website.setText("www.cellardoor.example.com");
        shadowOf(form).clickMenuItem(R.id.action_add);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        Intent result = shadowOf(form).getResultIntent();
        assertEquals("Cellar Door Wines", result.getStringExtra("shop_name"));
        Place stored = DaoProvider.getPlaceDao().load(result.getLongExtra("location_id", -1));
        assertNotNull(stored);
        assertEquals("Cellar Door Wines", stored.getName());
        assertEquals("www.cellardoor.example.com", stored.getAddress().street);
    }
}
