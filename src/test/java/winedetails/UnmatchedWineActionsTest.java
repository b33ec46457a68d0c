/*
 * Scans a label that matches no vintage, matches it by hand from the unmatched preview, and sets a
 * drinking window from the wine page's actions sheet. The sheet is the latest dialog after the
 * vintage_actions menu click. Here its add_to_wishlist view carries the drinking window text for
 * unmatched wines. After the confirming dialog's positive button, the window is read from the
 * first user vintage in the local database.
 */
package winedetails;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;

import com.soltator.activities.MainActivity;
import com.soltator.activities.UnmatchedPreviewActivity;
import com.soltator.activities.VintageDetailsActivity;
import com.soltator.activities.CaptureCameraActivity;
import com.soltator.databasemanager.vivinomodels.DrinkingWindow;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import database.DaoProvider;
import soltator.web.app.R;
import support.Backend;
import support.MainScreens;
import support.ScanSteps;
import support.Screens;

/** The actions sheet of a wine no vintage was matched to (non-label mode): its drinking window. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UnmatchedWineActionsTest {

    @Rule
    public final ScanSteps.App app = new ScanSteps.App();

    @After
    public void endProcess() {
        Screens.endProcess();
    }

    @Test
    public void anUnmatchedWineTakesADrinkingWindow() throws Exception {
        ScanSteps.signInNewUser();
        ScanSteps.grantCamera();
        CaptureCameraActivity camera = ScanSteps.scan((MainActivity) MainScreens.start(), ScanSteps.unknownLabel());
        UnmatchedPreviewActivity unmatched = Screens.follow(camera, UnmatchedPreviewActivity.class);
        unmatched.findViewById(R.id.manual_matching).performClick();
        Backend.settle();
        VintageDetailsActivity page = Screens.follow(unmatched, VintageDetailsActivity.class);

        shadowOf(page).clickMenuItem(R.id.vintage_actions);
        Backend.settle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        android.widget.TextView drinkingWindow = sheet.findViewById(R.id.add_to_wishlist);
        // The same view id shows another label for an unmatched wine, so its text is checked
        // before clicking.
        assertEquals(page.getString(R.string.add_drinking_window_unmatched), drinkingWindow.getText().toString());
        drinkingWindow.performClick();
        Backend.settle();
        Screens.clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        // Stored on the user's wine (it reaches the stand-in once the wine has a server id).
        DrinkingWindow window = DaoProvider.getUserVintageDao().loadAll().get(0).getDrinkingWindow();
        // The expected window starts two years back and ends last year: for a current year Y, that
        // is Y - 2 to Y - 1.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        assertEquals(year - 2, window.getStart_year().intValue());
        assertEquals(year - 1, window.getEnd_year().intValue());
    }
}
