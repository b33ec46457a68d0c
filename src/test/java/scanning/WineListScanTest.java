/*
 * Robolectric tests that drive the wine list scan flow from the main screen. The shared helper
 * scanWineList opens the floating scan menu and picks the wine list camera. It then feeds a JPEG
 * to the camera, taps the use button on the scanning screen and returns that screen, so each test
 * can follow it to the screen that comes next. A readable photo should lead to a results screen
 * with its matches. An unknown image should lead to the unmatched preview, from which one test
 * reaches the scanner's info page and its demo scan, and another cancels and checks the last
 * menu_scans request.
 */
package scanning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;

import com.soltator.activities.AboutWineListScannerActivity;
import com.soltator.activities.CaptureCameraActivity;
import com.soltator.activities.MainActivity;
import com.soltator.activities.ScanningWineListImageActivity;
import com.soltator.activities.UnmatchedMenuPreviewActivity;
import com.soltator.activities.WineListResultActivity;
import com.soltator.views.FloatingActionMenu;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.util.Set;

import server.BackendServer;
import soltator.web.app.R;
import support.Backend;
import support.MainScreens;
import support.ScanSteps;
import support.Screens;

/** Wine list scans: the photo of a wine list read into the wines that it lists. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WineListScanTest {

    /**
     * JUnit wraps each test method in this rule, so every test below runs inside whatever it sets
     * up and tears down.
     */
    @Rule
    public final ScanSteps.App app = new ScanSteps.App();

    /** From the main screen's scan menu: the wine list camera, its picture, and the use button tapped. */
    static ScanningWineListImageActivity scanWineList(MainActivity main, byte[] jpeg) throws Exception {
        // The scan menu opens into its label and wine list buttons.
        FloatingActionMenu menu = main.findViewById(R.id.fab);
        // The menu's own button must be clicked first: the wine list item is only asserted visible
        // after the menu reports that it is open.
        menu.menuButton.performClick();
        assertTrue(menu.isOpened());
        assertTrue(main.findViewById(R.id.fab_winelist).isShown());
        // Clicking the wine list item launches the camera, and follow is given the main activity
        // and the camera class it expects to find started.
        MainScreens.click(main, R.id.fab_winelist);
        CaptureCameraActivity camera = Screens.follow(main, CaptureCameraActivity.class);
        // Back from the camera, the menu is closed.
        assertFalse(menu.isOpened());
        // The JPEG bytes are given to the camera as its picture, and settling until started lets
        // the camera launch its next screen before the next line follows it.
        ScanSteps.takePicture(camera, jpeg);
        Screens.settleUntilStarted(camera);

        ScanningWineListImageActivity scanning = Screens.follow(camera, ScanningWineListImageActivity.class);
        // Backend work is settled before the use button is clicked, and started activities are
        // settled after it, so the caller can follow whatever screen the click opened.
        Backend.settle();
        scanning.findViewById(R.id.cameraUseButton).performClick();
        Screens.settleUntilStarted(scanning);

        // The scanning screen itself is returned, not its successor, because the next screen
        // differs: results for a readable list, the unmatched preview for an unknown image.
        return scanning;
    }

    @Test
    public void scanOfASeededWineListShowsItsWines() throws Exception {
        ScanSteps.signInNewUser();
        // A phone with a camera: its scan menu offers the wine list camera too.
        ScanSteps.grantCamera();
        MainActivity main = (MainActivity) MainScreens.start();
        // The seeded photo must be recognised: both wine names below have to appear among the
        // texts of the result screen's window.
        ScanningWineListImageActivity scanning = scanWineList(main, ScanSteps.photo("winelist-1.jpg"));
        WineListResultActivity results = Screens.follow(scanning, WineListResultActivity.class);
        Backend.settle();
        Set<String> texts = MainScreens.texts(results.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Quillfeather Ridge Cabernet 2018"));
        assertTrue(texts.toString(), texts.contains("Pieravalle Rosso Collina 2017"));
        // The count is read from the MenuScanMatches extra of the screen's intent, so it counts
        // the matches handed to the screen (3), not the rows drawn; only two names are checked
        // above.
        assertEquals(3, results.getIntent().getParcelableArrayListExtra("MenuScanMatches").size());
    }

    @Test
    public void unmatchedWineListLinksToTheScannerInfoWhoseDemoScanShowsItsWines() throws Exception {
        ScanSteps.signInNewUser();
        // Camera permission is granted on the Robolectric application shadow directly here, not
        // through ScanSteps.grantCamera as in the first test.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = (MainActivity) MainScreens.start();
        // An image that is not a wine list gives no matches, so the scanning screen leads to the
        // unmatched preview instead of results.
        ScanningWineListImageActivity scanning = scanWineList(main, ScanSteps.unknownLabel());

        UnmatchedMenuPreviewActivity unmatched = Screens.follow(scanning, UnmatchedMenuPreviewActivity.class);
        MainScreens.click(unmatched, R.id.oopsNotWineLabel_txt);
        AboutWineListScannerActivity about = Screens.follow(unmatched, AboutWineListScannerActivity.class);
        // The try-it-out link on the info page starts a demo scan, which opens the same scanning
        // screen class again and is driven through its use button like a real scan.
        MainScreens.click(about, R.id.txtTryItOutNow);
        Screens.settleUntilStarted(about);

        ScanningWineListImageActivity demo = Screens.follow(about, ScanningWineListImageActivity.class);
        Backend.settle();
        demo.findViewById(R.id.cameraUseButton).performClick();
        Screens.settleUntilStarted(demo);
        WineListResultActivity results = Screens.follow(demo, WineListResultActivity.class);
        // The demo scan hands four matches to the result screen, one more than the seeded photo in
        // the first test.
        assertEquals(4, results.getIntent().getParcelableArrayListExtra("MenuScanMatches").size());
    }

    @Test
    public void discardingAnUnmatchedWineListDeletesItsScan() throws Exception {
        // This server's request log is what the final assertion reads.
        BackendServer server = Backend.start();
        ScanSteps.signInNewUser();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = (MainActivity) MainScreens.start();
        UnmatchedMenuPreviewActivity unmatched = Screens.follow(scanWineList(main, ScanSteps.unknownLabel()),
                UnmatchedMenuPreviewActivity.class);
        MainScreens.click(unmatched, R.id.cameraCancelButton);
        // Cancel finishes the preview screen.
        assertTrue(unmatched.isFinishing());
        // Only the last request under menu_scans/ is checked, so earlier requests on that path
        // don't matter; an empty log would make the index -1 and throw.
        assertEquals("DELETE", server.requests("menu_scans/").get(server.requests("menu_scans/").size() - 1).method);
    }
}
