package winedetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.soltator.activities.CameraBackdoorActivity;
import com.soltator.activities.CompareWinesActivity;
import com.soltator.usercorrections.activities.ChangeWineActivity;
import com.soltator.workers.DownloadUserWineDataWorker;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import server.Store;
import soltator.web.app.R;
import support.Backend;
import support.MainScreens;
import support.ScanSteps;
import support.Screens;
import support.WineSteps;

/** Compare wines from the main screen's menu: the labels scanned in compare mode side by side, else its empty state. */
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
        shadowOf(main).clickMenuItem(R.id.action_compare);
        Backend.settle();
        CompareWinesActivity compare = WineSteps.next(CompareWinesActivity.class);
        assertTrue(MainScreens.texts(compare.getWindow().getDecorView()).contains(compare.getString(R.string.compare_empty)));
    }

    @Test
    public void twoLabelsScannedInCompareModeShowSideBySide() throws Exception {
        WineSteps.newUser();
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
        WineSteps.rateElsewhere(105, 4f, "The 2019.");
        DownloadUserWineDataWorker.enqueue();
        compareScan("label-104.jpg");
        Activity main = WineSteps.start();
        shadowOf(main).clickMenuItem(R.id.action_compare);
        Backend.settle();
        CompareWinesActivity compare = WineSteps.next(CompareWinesActivity.class);
        compare.compareList.findViewById(R.id.remove_button).performClick();
        WineSteps.tapPopup("Add");
        compare.compareList.findViewById(R.id.remove_button).performClick();
        WineSteps.tapPopup("Edit");
        WineSteps.tapPopup("The vintage (year)");
        ChangeWineActivity years = WineSteps.next(ChangeWineActivity.class);
        WineSteps.tap(years.yearList, "2019");
        shadowOf(years).clickMenuItem(ChangeWineActivity.MENU_DONE);
        Backend.settle();
        long uv = years.userVintage.getId();
        assertEquals(105L, Store.lng(Backend.start().store.get("user_vintages", uv), "vintage_id"));
    }

    /** A label handed to the app's camera link in compare mode, scanned and matched. */
    private static void compareScan(String photo) throws Exception {
        File label = new File(RuntimeEnvironment.getApplication().getFilesDir(), photo);
        Files.write(label.toPath(), ScanSteps.photo(photo));
        Uri link = Uri.parse("app://scanner").buildUpon().appendQueryParameter("scan_label_url", Uri.fromFile(label).toString())
                .appendQueryParameter("scan_mode", "QUICK_COMPARE").build();
        Robolectric.buildActivity(CameraBackdoorActivity.class, new Intent(Intent.ACTION_VIEW, link)).create();
        Backend.settle();
    }
}
