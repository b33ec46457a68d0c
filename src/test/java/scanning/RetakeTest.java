/*
 * Checks that a scan of bytes that are not an image leads to NonVintageLabelActivity with its
 * could-not-be-read message. The retake button there must open CaptureCameraActivityForRetake. A
 * real label photo taken there must end on VintageDetailsActivity for vintage 110. Afterwards one
 * user vintage is stored, the retake screen is finishing, and the latest dialog is no longer
 * showing.
 */
package scanning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.soltator.activities.CaptureCameraActivity;
import com.soltator.activities.CaptureCameraActivityForRetake;
import com.soltator.activities.MainActivity;
import com.soltator.activities.VintageDetailsActivity;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.winedetails.NonVintageLabelActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.nio.charset.StandardCharsets;
import java.util.List;

import database.DaoProvider;
import soltator.web.app.R;
import support.MainScreens;
import support.ScanSteps;
import support.Screens;

/** A scan whose photo can't be read, and the retake of its photo. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RetakeTest {

    @Rule
    public final ScanSteps.App app = new ScanSteps.App();

    @Test
    public void unreadablePhotoFailsAndItsRetakeEndsOnTheWine() throws Exception {
        ScanSteps.signInNewUser();
        ScanSteps.grantCamera();
        MainActivity main = (MainActivity) MainScreens.start();
        CaptureCameraActivity camera = ScanSteps.scan(main, "not a picture".getBytes(StandardCharsets.US_ASCII));

        // The failed scan's screen is where the retake starts, and its label_message text is
        // checked word for word.
        NonVintageLabelActivity failed = Screens.follow(camera, NonVintageLabelActivity.class);
        assertEquals("The label could not be read. Try another picture.",
                ((android.widget.TextView) failed.findViewById(R.id.label_message)).getText().toString());
        failed.findViewById(R.id.label_retake).performClick();

        CaptureCameraActivityForRetake retake = Screens.follow(failed, CaptureCameraActivityForRetake.class);
        ScanSteps.takePicture(retake, ScanSteps.photo("label-110.jpg"));
        retake.findViewById(R.id.cameraUseButton).performClick();
        Screens.settleUntilStarted(retake);

        Intent result = Screens.last(retake);
        assertEquals(VintageDetailsActivity.class.getName(), result.getComponent().getClassName());
        // The wine page gets the matched vintage as the VINTAGE_ID extra; getLongExtra returns 0
        // if it is absent.
        assertEquals(110, result.getLongExtra("VINTAGE_ID", 0));
        List<UserVintage> stored = DaoProvider.getUserVintageDao().loadAll();
        // One user vintage after both scans, and it points at the retaken label's vintage 110.
        assertEquals(1, stored.size());
        assertEquals(Long.valueOf(110), stored.get(0).getVintage_id());
        assertTrue(retake.isFinishing());
        // The most recent dialog must be closed by the time the retake finishes.
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }
}
