package support;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.soltator.activities.BaseFragmentActivity;
import com.soltator.activities.CaptureCameraActivity;
import com.soltator.views.FloatingActionMenu;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import dagger.hilt.android.EntryPointAccessors;
import di.JobManagerEntryPoint;
import preview.Preview;
import soltator.web.app.R;

/** Steps the scanning tests share: a phone with a camera, the camera opened as the user does, a photo taken. */
public final class ScanSteps {
    private ScanSteps() {
    }

    /**
     * Each scanning test's app: it talks to the backend stand-in of its own test environment
     * (tests in native graphics mode run apart from the others, with their own stand-in), and its
     * job queue stops at the end, so that none of its jobs runs on in the next test.
     */
    public static class App extends ExternalResource {
        private String baseUrl;

        @Override
        protected void before() throws Exception {
            baseUrl = System.getProperty("api.base.url");
            System.setProperty("api.base.url", Backend.start().url());
        }

        @Override
        protected void after() {
            Thread end = new Thread(EntryPointAccessors.fromApplication(RuntimeEnvironment.getApplication(),
                    JobManagerEntryPoint.class).jobManager()::destroy);
            end.start();
            try {
                end.join(30_000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            if (baseUrl != null) {
                System.setProperty("api.base.url", baseUrl);
            }
        }
    }

    /** The phone has a back camera and the app may use it. */
    /** Signs up a new user (no wines of their own yet), signed in through the app's own sign-up. */
    public static void signInNewUser() throws Exception {
        MainScreens.signUp("scanner" + System.nanoTime() + "@example.com", "corkscrew1", "Sam", "Scanner");
    }

    public static void grantCamera() {
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    /** Opens the screen's floating scan menu and taps its label button; returns the camera screen that it opens. */
    public static CaptureCameraActivity openCamera(BaseFragmentActivity screen) throws Exception {
        ((FloatingActionMenu) screen.findViewById(R.id.fab)).menuButton.performClick();
        View label = screen.findViewById(R.id.fab_label);
        assertTrue(label.isShown() && label.isEnabled());
        label.performClick();
        Backend.settle();
        return Screens.follow(screen, CaptureCameraActivity.class);
    }

    /** The bytes of a photo file of the backend stand-in (stubs/server/photos/...). */
    public static byte[] photo(String name) throws Exception {
        return Files.readAllBytes(new File("stubs/server/photos", name).toPath());
    }

    /**
     * Takes the phone off the network, or back on it: what the connectivity service answers, and the
     * callbacks that apps registered with it hear of it.
     */
    public static void setOnline(boolean online) throws Exception {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(online ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, online ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        shadowOf(connectivity).setActiveNetworkInfo(online ? wifi : null);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            if (online) {
                callback.onAvailable(connectivity.getActiveNetwork());
            } else {
                callback.onLost(connectivity.getActiveNetwork());
            }
        }
        Backend.settle();
    }

    /** A JPEG of a label that the stand-in holds no photo of (a plain blue picture). */
    public static byte[] unknownLabel() {
        Bitmap bitmap = Bitmap.createBitmap(240, 320, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /** From the main screen: opens the camera, passes the label guide, takes the picture and confirms it. */
    public static CaptureCameraActivity scan(BaseFragmentActivity main, byte[] jpeg) throws Exception {
        CaptureCameraActivity camera = openCamera(main);
        camera.findViewById(R.id.ok).performClick();
        takePicture(camera, jpeg);
        camera.findViewById(R.id.cameraUseButton).performClick();
        Screens.settleUntilStarted(camera);
        return camera;
    }

    /** Points the camera at the photo and taps the shutter; lets the app store and show the capture (or hand it on). */
    public static void takePicture(Activity camera, byte[] jpeg) throws Exception {
        Preview.setNextPicture(jpeg);
        camera.findViewById(R.id.capture).performClick();
        Screens.settleUntil(() -> camera.findViewById(R.id.cameraUseButton) != null
                || org.robolectric.Shadows.shadowOf(camera).peekNextStartedActivity() != null);
    }
}
