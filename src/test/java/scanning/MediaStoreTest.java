/*
 * Tests picking a label photo from the device's images through ImportPictureActivity instead of
 * taking one. Images is a ContentProvider registered under the MediaStore authority that answers
 * any query with one row, whose DATA column holds the static path. pickFromDevice writes the bytes
 * to a file and points path at it. It then signs in, opens the camera and the picker, grants
 * storage read permission and taps the first image. One test feeds a real label and expects the
 * wine page for vintage 104. The other feeds non-image bytes and expects the camera's
 * invalid-picture message and no stored label scan.
 */
package scanning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.activities.CaptureCameraActivity;
import com.soltator.activities.MainActivity;
import com.soltator.activities.VintageDetailsActivity;
import com.soltator.camera.ImportPictureActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.nio.file.Files;

import database.DaoProvider;
import soltator.web.app.R;
import support.Backend;
import support.MainScreens;
import support.ScanSteps;
import support.Screens;

/** A label photo picked from the device's images instead of taken. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MediaStoreTest {

    @Rule
    public final ScanSteps.App app = new ScanSteps.App();

    /** The device's image store, holding one photo. */
    public static class Images extends ContentProvider {
        /**
         * Static so that the provider instance Robolectric creates reads the path pickFromDevice
         * set; it must be set before any query.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Ignores the uri, projection, selection and order: each query yields one row with
            // only the DATA column, so the picker sees a single image.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Reports JPEG for every URI.
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes aren't handled: insert returns null, and delete and update report zero rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * The device holds one picture with these bytes; from the main screen's camera the user opens the
     * picker, allows it to read the images and taps the picture. Returns the camera and the picker.
     */
    static Activity[] pickFromDevice(byte[] bytes) throws Exception {
        // The file goes in the app's files directory, and its absolute path is what the cursor row
        // hands the picker.
        File picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), "IMG_0001.jpg");
        Files.write(picture.toPath(), bytes);
        Images.path = picture.getAbsolutePath();
        // Registered before the camera opens, so the picker's image queries reach Images.
        Robolectric.setupContentProvider(Images.class, MediaStore.AUTHORITY);
        ScanSteps.signInNewUser();
        ScanSteps.grantCamera();
        CaptureCameraActivity camera = ScanSteps.openCamera((MainActivity) MainScreens.start());
        MainScreens.click(camera, R.id.import_picture);

        // The picker is built from the last intent the camera started, so it gets the extras the
        // camera set.
        ActivityController<ImportPictureActivity> screen = Robolectric.buildActivity(ImportPictureActivity.class, Screens.last(camera));
        ImportPictureActivity pick = Screens.show(screen);
        // Without the read permission the picker shows its permissions panel, and its button must
        // request READ_EXTERNAL_STORAGE first.
        assertEquals(View.VISIBLE, pick.findViewById(R.id.permissions_container).getVisibility());
        pick.findViewById(R.id.permissions_button).performClick();
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(pick).getLastRequestedPermission().requestedPermissions[0]);
        // The user allows it; the screen comes back from the system's prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Pausing and resuming acts as the return from the system prompt, so the picker sees the
        // granted permission and loads the images.
        screen.pause().resume();
        Backend.settle();
        RecyclerView images = pick.findViewById(R.id.images);
        // A RecyclerView creates no children until it is measured and laid out; 1080 by 1920 gives
        // room for the first item to exist and be clicked.
        images.measure(1080, 1920);
        images.layout(0, 0, 1080, 1920);
        images.getChildAt(0).performClick();
        Screens.settleUntil(() -> pick.isFinishing());
        // Index 0 is the camera and index 1 the picker; the tests use both.
        return new Activity[]{camera, pick};
    }

    @Test
    public void labelPickedFromTheDevicesImagesAfterThePermissionPromptIsScanned() throws Exception {
        Activity pick = pickFromDevice(ScanSteps.photo("label-104.jpg"))[1];
        Screens.settleUntilStarted(pick);

        // The picked label's wine page shows the wine once the label is matched.
        VintageDetailsActivity page = Screens.follow(pick, VintageDetailsActivity.class);
        assertTrue(pick.isFinishing());
        Screens.settleUntil(() -> Screens.texts(page.getWindow().getDecorView()).contains("Brisevent Grand Assemblage"));
        assertEquals(Long.valueOf(104), DaoProvider.getUserVintageDao().loadAll().get(0).getVintage_id());
    }

    @Test
    public void pickedFileThatIsNoPictureIsRefusedWithTheCamerasMessage() throws Exception {
        // A new process: the snackbar queue of the last test's screens is gone.
        ReflectionHelpers.setStaticField(Class.forName("com.google.android.material.snackbar.SnackbarManager"), "snackbarManager", null);
        Activity[] screens = pickFromDevice("not a picture".getBytes(StandardCharsets.US_ASCII));
        CaptureCameraActivity camera = (CaptureCameraActivity) screens[0];
        // The picker's result goes back to the camera, which asked for it.
        ShadowActivity.IntentForResult asked = shadowOf(camera).getNextStartedActivityForResult();
        while (asked.intent.getComponent() == null) {
            asked = shadowOf(camera).getNextStartedActivityForResult();
        }
        // The picker's result is handed to the camera by hand, with the camera's own request code,
        // as it would get it on return.
        camera.onActivityResult(asked.requestCode,
                shadowOf(screens[1]).getResultCode(), shadowOf(screens[1]).getResultIntent());
        // The message slides in.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // The picker refused the non-image file, so its result is RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screens[1]).getResultCode());
        assertTrue(Screens.texts(camera.getWindow().getDecorView()).toString(), Screens.texts(camera.getWindow().getDecorView()).contains("Please select a valid picture."));
        assertTrue(DaoProvider.getLabelScanDao().loadAll().isEmpty());
    }
}
