/*
 * Drives label scans through CaptureCameraActivity with the ScanSteps helpers under the
 * ScanSteps.App rule. One test takes a seeded label photo and expects the matched wine's
 * VintageDetailsActivity and one stored user vintage for vintage 104. Another rates the scanned
 * wine from its page and reads the resulting review from the backend store. The last feeds bytes
 * that are not an image and expects the scan to end Failed, with its file unchanged and no new
 * POST to labels. Screens.settleUntil and Backend.settle run the pending work between steps.
 */
package scanning;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.soltator.activities.CaptureCameraActivity;
import com.soltator.activities.MainActivity;
import com.soltator.activities.VintageDetailsActivity;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import android.net.Uri;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.soltator.activities.DecimalReviewActivity;

import server.BackendServer;
import server.Store;
import support.Backend;
import support.WineSteps;
import winedetails.RateWineTest;

import database.DaoProvider;
import soltator.web.app.R;
import support.MainScreens;
import support.ScanSteps;
import support.Screens;

/** Label scans through the camera screens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LabelScanTest {

    @Rule
    public final ScanSteps.App app = new ScanSteps.App();

    @Test
    public void scanOfASeededLabelFromTheMainScreenEndsOnThatWine() throws Exception {
        ScanSteps.signInNewUser();
        ScanSteps.grantCamera();
        MainActivity main = (MainActivity) MainScreens.start();
        CaptureCameraActivity camera = ScanSteps.openCamera(main);
        // The label guide shows first; its OK lets the user take pictures.
        camera.findViewById(R.id.ok).performClick();
        ScanSteps.takePicture(camera, ScanSteps.photo("label-104.jpg"));
        camera.findViewById(R.id.cameraUseButton).performClick();
        Screens.settleUntilStarted(camera);

        // The scan's result is the matched wine's page, showing the wine's name.
        assertTrue(camera.isFinishing());
        VintageDetailsActivity page = Screens.follow(camera, VintageDetailsActivity.class);
        Screens.settleUntil(() -> Screens.texts(page.getWindow().getDecorView()).contains("Brisevent Grand Assemblage"));
        List<UserVintage> stored = DaoProvider.getUserVintageDao().loadAll();
        assertEquals(1, stored.size());
        // The name is reached through the user vintage's local vintage and its local wine, so all
        // three rows must be stored.
        assertEquals(Long.valueOf(104), stored.get(0).getVintage_id());
        assertEquals("Brisevent Grand Assemblage", stored.get(0).getLocal_vintage().getLocal_wine().getName());
    }

    @Test
    public void aScannedWineRatedFromItsPageReachesTheBackendWithItsRating() throws Exception {
        ScanSteps.signInNewUser();
        ScanSteps.grantCamera();
        // Read after sign-in, so the store lookup below can pick this user's row among all user
        // vintages.
        long user = com.soltator.CoreApplication.getAppUserId();
        CaptureCameraActivity camera = ScanSteps.scan((MainActivity) MainScreens.start(), ScanSteps.photo("label-110.jpg"));
        VintageDetailsActivity page = Screens.follow(camera, VintageDetailsActivity.class);
        Screens.settleUntil(() -> Screens.texts(page.getWindow().getDecorView()).contains("Rate this wine"));

        WineSteps.tap(page.getWindow().getDecorView(), "Rate this wine");
        DecimalReviewActivity rate = Screens.follow(page, DecimalReviewActivity.class);
        // Lets pending backend requests answer before the slider is moved.
        Backend.settle();
        // Moves the slider to 0.7 of its range; the review reaching the backend must then hold a
        // rating of 3.8, checked within 0.001.
        RateWineTest.slide(rate.findViewById(R.id.rating_slider), 0.7f);
        ((EditText) rate.findViewById(R.id.review_note)).setText("Bright cherry.");
        shadowOf(rate).clickMenuItem(R.id.save);
        Backend.settle();

        // The stand-in holds the scanned wine among the user's wines, with the rating and note.
        Store store = Backend.start().store;
        // Store.lng reads a field as a long; this finds the user vintage for this user and vintage
        // 110, and its id links it to the review.
        JsonObject wine = store.first("user_vintages", uv -> Store.lng(uv, "user_id") == user && Store.lng(uv, "vintage_id") == 110);
        JsonObject review = store.first("reviews", r -> Store.lng(r, "user_vintage_id") == Store.lng(wine, "id"));
        assertEquals(3.8, review.get("rating").getAsDouble(), 0.001);
        assertEquals("Bright cherry.", review.get("note").getAsString());
    }

    @Test
    public void aTakenPictureThatIsNoPictureKeepsItsBytesAndTheScanFails() throws Exception {
        BackendServer server = Backend.start();
        ScanSteps.signInNewUser();
        ScanSteps.grantCamera();
        // POSTs to labels before the scan; an equal count afterwards shows the unreadable photo
        // was not uploaded.
        long uploads = OfflineScanTest.uploads(server);
        byte[] bytes = "not a picture".getBytes(StandardCharsets.US_ASCII);
        ScanSteps.scan((MainActivity) MainScreens.start(), bytes);

        // The upload can't read the photo: the scan ends failed, and its file still holds what the camera gave.
        LabelScan scan = DaoProvider.getLabelScanDao().loadAll().get(0);
        // scan is a loaded entity; refresh rereads it on each poll so the condition can see the
        // status change to Failed.
        Screens.settleUntil(() -> { scan.refresh(); return scan.getMatch_status() == MatchStatus.Failed; });
        // The image location is a URI string; its path names the file, whose bytes must still
        // equal the ones given to the camera.
        assertArrayEquals(bytes, Files.readAllBytes(new File(Uri.parse(scan.getWineImage().getLocation()).getPath()).toPath()));
        assertEquals(uploads, OfflineScanTest.uploads(server));
    }
}
