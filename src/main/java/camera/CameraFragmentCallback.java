package camera;

/**
 * The label camera as the guide page over it sees it: the guide was completed, and the camera
 * controls and capture can be hidden, disabled or enabled.
 */
public interface CameraFragmentCallback {
    void onGuideCompleted();

    void hideCameraControls();

    void disableCapture();

    void enableCapture();
}
