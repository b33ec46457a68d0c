/*
 * Checks two things the camera screens do with a scan besides matching it. Discarding a taken
 * picture with the cancel button must remove the local LabelScan and leave no user vintage. The
 * backend's labels store must return to its starting size, with a DELETE as the last labels/
 * request. With the save_photo preference on, shared storage present and write permission granted,
 * a scan must leave one non-empty label_*.jpg in the Soltator folder of the first external media
 * directory.
 */
package scanning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;

import com.soltator.CoreApplication;
import com.soltator.activities.CaptureCameraActivity;
import com.soltator.activities.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import database.DaoProvider;
import server.BackendServer;
import soltator.web.app.R;
import support.Backend;
import support.MainScreens;
import support.ScanSteps;
import support.Screens;

/** What the camera screens do with a scan besides matching it: discard it, keep a copy of its photo. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanJobsTest {

    @Rule
    public final ScanSteps.App app = new ScanSteps.App();

    @Test
    public void discardingATakenPictureDeletesItsScanHereAndOnTheBackend() throws Exception {
        BackendServer server = Backend.start();
        // The labels count before the picture; after discarding, the backend store must be back to
        // it.
        int labels = server.store.all("labels").size();
        ScanSteps.signInNewUser();
        ScanSteps.grantCamera();
        CaptureCameraActivity camera = ScanSteps.openCamera((MainActivity) MainScreens.start());
        camera.findViewById(R.id.ok).performClick();
        ScanSteps.takePicture(camera, ScanSteps.photo("label-104.jpg"));
        camera.findViewById(R.id.cameraCancelButton).performClick();
        assertTrue(camera.isFinishing());

        // Polls until both the local table and the backend store are back to their earlier state,
        // since either may finish later.
        Screens.settleUntil(() -> DaoProvider.getLabelScanDao().loadAll().isEmpty() && server.store.all("labels").size() == labels);
        assertTrue(DaoProvider.getUserVintageDao().loadAll().isEmpty());
        assertTrue(DaoProvider.getLabelScanDao().loadAll().isEmpty());
        assertEquals(labels, server.store.all("labels").size());
        // The last labels/ request must be a DELETE, so the equal count comes from a removal by
        // the app.
        assertEquals("DELETE", server.requests("labels/").get(server.requests("labels/").size() - 1).method);
    }

    @Test
    public void withSavePhotoOnTheScannedLabelIsCopiedToThePhonesPictures() throws Exception {
        ScanSteps.signInNewUser();
        ScanSteps.grantCamera();
        // The phone has shared storage, the app may write to it, and the user asked for label photos to be kept.
        ShadowEnvironment.addExternalDir("sdcard");
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CoreApplication.instance.getPreferences().edit().putBoolean("save_photo", true).apply();
        ScanSteps.scan((MainActivity) MainScreens.start(), ScanSteps.photo("label-104.jpg"));

        // The copy is expected in the Soltator folder of the first external media directory;
        // list() returns null until that folder exists.
        File pictures = new File(RuntimeEnvironment.getApplication().getExternalMediaDirs()[0], "Soltator");
        Screens.settleUntil(() -> pictures.list() != null && pictures.list().length == 1);
        File saved = pictures.listFiles()[0];
        // Only the name and size are checked, not the content: a label_ prefix, a .jpg suffix and
        // at least one byte.
        assertTrue(saved.getName(), saved.getName().startsWith("label_") && saved.getName().endsWith(".jpg"));
        assertTrue(saved.length() > 0);
    }
}
