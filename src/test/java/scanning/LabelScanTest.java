package scanning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.soltator.activities.CaptureCameraActivity;
import com.soltator.activities.MainActivity;
import com.soltator.activities.VintageDetailsActivity;
import com.soltator.databasemanager.vivinomodels.UserVintage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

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
        assertEquals(Long.valueOf(104), stored.get(0).getVintage_id());
        assertEquals("Brisevent Grand Assemblage", stored.get(0).getLocal_vintage().getLocal_wine().getName());
    }
}
