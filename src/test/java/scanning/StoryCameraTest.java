/*
 * Checks that the second pager tab of CapturePostPhotoActivity works as a plain camera.
 * Preview.setNextPicture sets the bytes the next capture returns. After the capture button is
 * clicked, the activity must finish with RESULT_OK and a file URI whose bytes equal the photo. No
 * LabelScan may be stored, so the picture did not become a scan.
 */
package scanning;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.soltator.activities.CapturePostPhotoActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;

import database.DaoProvider;
import preview.Preview;
import soltator.web.app.R;
import support.MainScreens;
import support.ScanSteps;
import support.Screens;

/** The camera tab of the photo-to-post screen: a picture taken there is a photo, not a label scan. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StoryCameraTest {

    @Rule
    public final ScanSteps.App app = new ScanSteps.App();

    @Test
    public void pictureTakenInTheCameraTabIsTheChosenPhoto() throws Exception {
        ScanSteps.signInNewUser();
        ScanSteps.grantCamera();
        // As the profile header opens it.
        CapturePostPhotoActivity post = Screens.show(Robolectric.buildActivity(CapturePostPhotoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CapturePostPhotoActivity.class)));
        ((ViewPager) post.findViewById(R.id.pager)).setCurrentItem(1);
        // Page 1 is the camera tab; waiting for switch_camera makes sure its camera controls exist
        // before capture is clicked.
        Screens.settleUntil(() -> post.findViewById(R.id.switch_camera) != null);
        byte[] photo = ScanSteps.photo("label-110.jpg");
        // Set before capture is clicked, so that this capture hands back exactly these bytes.
        Preview.setNextPicture(photo);
        post.findViewById(R.id.capture).performClick();
        Screens.settleUntil(post::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(post).getResultCode());
        // The result intent's data is a file URI, and its path names the saved picture.
        File chosen = new File(shadowOf(post).getResultIntent().getData().getPath());
        assertArrayEquals(photo, Files.readAllBytes(chosen.toPath()));
        assertTrue(DaoProvider.getLabelScanDao().loadAll().isEmpty());
    }
}
