package camera;

/**
 * A camera screen's action on its preview (switching the camera).
 */
public interface CameraCallback {
    void onCameraAction();
}
