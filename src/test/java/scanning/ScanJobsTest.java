package scanning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.soltator.activities.CaptureCameraActivity;
import com.soltator.activities.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import database.DaoProvider;
import server.BackendServer;
import soltator.web.app.R;
import support.Backend;
import support.MainScreens;
import support.ScanSteps;
import support.Screens;

/** A scan that the user discards on the camera screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanJobsTest {

    @After
    public void end() throws InterruptedException {
        ScanSteps.endScans();
    }

    @Test
    public void discardingATakenPictureDeletesItsScanHereAndOnTheBackend() throws Exception {
        BackendServer server = Backend.start();
        int labels = server.store.all("labels").size();
        MainScreens.signIn("alice@example.com", "corkscrew1");
        ScanSteps.grantCamera();
        CaptureCameraActivity camera = ScanSteps.openCamera((MainActivity) MainScreens.start());
        camera.findViewById(R.id.ok).performClick();
        ScanSteps.takePicture(camera, ScanSteps.photo("label-104.jpg"));
        camera.findViewById(R.id.cameraCancelButton).performClick();
        assertTrue(camera.isFinishing());

        Screens.settleUntil(() -> DaoProvider.getLabelScanDao().loadAll().isEmpty() && server.store.all("labels").size() == labels);
        assertTrue(DaoProvider.getUserVintageDao().loadAll().isEmpty());
        assertTrue(DaoProvider.getLabelScanDao().loadAll().isEmpty());
        assertEquals(labels, server.store.all("labels").size());
        assertEquals("DELETE", server.requests("labels/").get(server.requests("labels/").size() - 1).method);
    }
}
