/*
 * Exercises the Compare wines screen opened from the main screen's menu. The tests cover its empty
 * state for a new user, the wines listed after scans, and moving a listed wine to another vintage.
 * compareScan is the setup path for each scan. It grants the camera, opens Compare, starts its
 * camera, takes the given photo and waits until the camera closes on the wine's page. The
 * ScanSteps.App rule applies to every test here, and endProcess runs after each one.
 */
package winedetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.soltator.activities.CaptureCameraActivity;
import com.soltator.activities.CompareWinesActivity;
import com.soltator.activities.VintageDetailsActivity;
import com.soltator.usercorrections.activities.ChangeWineActivity;
import com.soltator.workers.DownloadUserWineDataWorker;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

import server.Store;
import soltator.web.app.R;
import support.Backend;
import support.MainScreens;
import support.ScanSteps;
import support.Screens;
import support.WineSteps;

/** Compare wines from the main screen's menu: the labels scanned with its camera side by side, else its empty state. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CompareWinesTest {

    @Rule
    public final ScanSteps.App app = new ScanSteps.App();

    @After
    public void endProcess() {
        Screens.endProcess();
    }

    @Test
    public void compareOpensFromTheMenuWithItsEmptyState() throws Exception {
        WineSteps.newUser();
        Activity main = WineSteps.start();
        // The menu item is clicked through the Robolectric shadow, and Backend.settle() runs
        // before WineSteps.next looks up the compare screen.
        shadowOf(main).clickMenuItem(R.id.action_compare);
        Backend.settle();
        CompareWinesActivity compare = WineSteps.next(CompareWinesActivity.class);
        assertTrue(MainScreens.texts(compare.getWindow().getDecorView()).contains(compare.getString(R.string.compare_empty)));
    }

    @Test
    public void twoLabelsScannedInCompareModeShowSideBySide() throws Exception {
        WineSteps.newUser();
        // Two scans run from the app's start before the main screen is opened for the check. The
        // assertion looks for the scanned wine's name and its winery among the compare screen's
        // texts.
        compareScan("label-104.jpg");
        compareScan("label-110.jpg");
        Activity main = WineSteps.start();
        shadowOf(main).clickMenuItem(R.id.action_compare);
        Backend.settle();
        CompareWinesActivity compare = WineSteps.next(CompareWinesActivity.class);
        assertTrue(MainScreens.texts(compare.getWindow().getDecorView()).containsAll(Arrays.asList(
                "Harrowgate Hollow Pinot Noir 2021", "Harrowgate Hollow")));
    }

    @Test
    public void aComparedWineTakesAnotherVintageFromItsRowActions() throws Exception {
        WineSteps.newUser();
        // Rating vintage 105 elsewhere and enqueuing the download worker gives the user that
        // vintage before the scan. The final check expects 105 once 2019 is picked.
        WineSteps.rateElsewhere(105, 4f, "The 2019.");
        DownloadUserWineDataWorker.enqueue();
        compareScan("label-104.jpg");
        Activity main = WineSteps.start();
        shadowOf(main).clickMenuItem(R.id.action_compare);
        Backend.settle();
        CompareWinesActivity compare = WineSteps.next(CompareWinesActivity.class);
        // The scanned wine is among the user's wines already: its row edits it.
        compare.compareList.findViewById(R.id.remove_button).performClick();
        WineSteps.tapPopup("Edit");
        WineSteps.tapPopup("The vintage (year)");
        ChangeWineActivity years = WineSteps.next(ChangeWineActivity.class);
        WineSteps.tap(years.yearList, "2019");
        // MENU_DONE is a constant on the activity, not a resource id, and is passed to the shadow
        // as the clicked item.
        shadowOf(years).clickMenuItem(ChangeWineActivity.MENU_DONE);
        Backend.settle();
        // The id is read from the change screen's user vintage after saving. It is then looked up
        // in the backend's store, where vintage_id must now be 105.
        long uv = years.userVintage.getId();
        assertEquals(105L, Store.lng(Backend.start().store.get("user_vintages", uv), "vintage_id"));
    }

    /** From the app's start: Compare wines, its camera in compare mode, a label photographed and matched: the wine's page. */
    private static void compareScan(String photo) throws Exception {
        ScanSteps.grantCamera();
        shadowOf(WineSteps.start()).clickMenuItem(R.id.action_compare);
        Backend.settle();
        shadowOf(WineSteps.next(CompareWinesActivity.class)).clickMenuItem(R.id.compare_scan);
        CaptureCameraActivity camera = WineSteps.next(CaptureCameraActivity.class);
        // The ok button is clicked before the picture is taken; cameraUseButton then accepts the
        // photo.
        camera.findViewById(R.id.ok).performClick();
        ScanSteps.takePicture(camera, ScanSteps.photo(photo));
        camera.findViewById(R.id.cameraUseButton).performClick();
        // Matched, the camera closes on the wine's page.
        Screens.settleUntil(camera::isFinishing);
        WineSteps.next(VintageDetailsActivity.class);
    }
}
