// Stand-in for Open Camera's preview.Preview (camera library not served by any registry). No camera
// device can be had here: the preview shows a plain dark view where the camera picture would be and
// never captures by itself. Only a test's own call (setNextPicture) gives it a picture; the next
// takePicturePressed() then hands those JPEG bytes to the app's ApplicationInterface.saveImage, as
// the real preview does after a capture. Called members only.
package preview;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import cameracontroller.CameraController;

public class Preview {
    private static byte[] nextPicture;

    public final ApplicationInterface applicationInterface;
    /** The view standing where the camera picture is shown. */
    public final View cameraSurface;
    /** Where the user last touched to focus (screen coordinates), when hasFocusArea. */
    public boolean hasFocusArea;
    public int focusScreenX;
    public int focusScreenY;

    private boolean open;
    private boolean paused;
    private long autoFocusStartedAt = -1;

    public Preview(ApplicationInterface applicationInterface, ViewGroup parent) {
        this.applicationInterface = applicationInterface;
        this.cameraSurface = new View(applicationInterface.getContext());
        cameraSurface.setBackgroundColor(Color.BLACK);
        if (parent != null) {
            parent.addView(cameraSurface, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /** Test hook: the JPEG that the next capture gives (null: nothing to capture). */
    public static synchronized void setNextPicture(byte[] jpeg) {
        nextPicture = jpeg;
    }

    private static synchronized byte[] takeNextPicture() {
        byte[] picture = nextPicture;
        nextPicture = null;
        return picture;
    }

    /** Opens the camera (here: marks the preview open) and lets the app set itself up. */
    public void onResume() {
        open = true;
        paused = false;
        applicationInterface.cameraSetup();
    }

    public void onPause() {
        open = false;
    }

    public boolean isOpen() {
        return open;
    }

    public void reopenCamera() {
        onPause();
        onResume();
    }

    public void setupCamera(boolean takePhoto) {
        if (open) {
            applicationInterface.cameraSetup();
        }
    }

    public void setPreviewPaused(boolean paused) {
        this.paused = paused;
    }

    public boolean isPreviewPaused() {
        return paused;
    }

    /** No camera device: no sizes are offered. */
    public List<CameraController.Size> getSupportedPictureSizes(boolean checkBurst) {
        return Collections.emptyList();
    }

    public boolean isFocusWaiting() {
        return false;
    }

    public boolean isFocusRecentSuccess() {
        return false;
    }

    public boolean isFocusRecentFailure() {
        return false;
    }

    public long getTimeSinceStartedAutoFocus() {
        return autoFocusStartedAt < 0 ? 0 : System.currentTimeMillis() - autoFocusStartedAt;
    }

    /**
     * Takes a picture: with an open preview and a picture given by setNextPicture, the app's
     * saveImage receives its bytes; otherwise the app hears of a photo error.
     */
    public void takePicturePressed() {
        byte[] picture = open && !paused ? takeNextPicture() : null;
        if (picture == null) {
            applicationInterface.onPhotoError();
            return;
        }
        applicationInterface.onCaptureStarted();
        applicationInterface.saveImage(picture, new Date());
        applicationInterface.onPictureCompleted();
    }

    /** Closes the camera. */
    public void closeCamera(boolean async) {
        open = false;
    }

    /**
     * Reopens the camera and applies the settings again. Switching cameras (keepCamera false) has
     * nowhere to go: there is no device here, so camera 0 stays.
     */
    public void refresh(boolean keepCamera, boolean keepSettings) {
        reopenCamera();
    }
}
