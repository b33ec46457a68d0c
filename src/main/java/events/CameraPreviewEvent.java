package events;

/**
 * Posted when the camera preview changed state; the capture screens update the preview surface.
 */
public class CameraPreviewEvent {
}
