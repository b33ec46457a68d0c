package scanning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.soltator.activities.CameraBackdoorActivity;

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
import support.MainScreens;
import support.ScanSteps;
import support.Screens;

/** The camera backdoor: an intent naming a label image is scanned without any screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraBackdoorTest {

    @Rule
    public final ScanSteps.App app = new ScanSteps.App();

    @Test
    public void intentWithALabelImageQueuesItsScanAndCloses() throws Exception {
        ScanSteps.signInNewUser();
        File label = new File(RuntimeEnvironment.getApplication().getFilesDir(), "label.jpg");
        Files.write(label.toPath(), ScanSteps.photo("label-110.jpg"));
        Uri data = Uri.parse("app://scanner").buildUpon()
                .appendQueryParameter("scan_label_url", Uri.fromFile(label).toString())
                .appendQueryParameter("scan_mode", "SINGLE").build();

        CameraBackdoorActivity backdoor = Robolectric.buildActivity(CameraBackdoorActivity.class,
                new Intent(Intent.ACTION_VIEW, data)).create().get();
        // The activity is already finishing right after create, so the scan's outcome is only seen
        // in the database.
        assertTrue(backdoor.isFinishing());
        // Checks both that a row exists and that its vintage id is set, so the id is never read
        // from an empty list.
        Screens.settleUntil(() -> !DaoProvider.getUserVintageDao().loadAll().isEmpty()
                && DaoProvider.getUserVintageDao().loadAll().get(0).getVintage_id() != null);
        assertEquals(Long.valueOf(110), DaoProvider.getUserVintageDao().loadAll().get(0).getVintage_id());
    }
}
