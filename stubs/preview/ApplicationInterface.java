// Stand-in for Open Camera's preview.ApplicationInterface (the camera library the app embeds, not
// served by any registry): what the camera preview asks of the app. Declares the members that the
// app's MyApplicationInterface implements.
package preview;

import android.content.Context;
import android.graphics.Canvas;
import android.location.Location;
import android.net.Uri;
import android.util.Pair;
import android.view.MotionEvent;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.List;

import cameracontroller.CameraController;
import cameracontroller.SaveItem;

/**
 * In the Preview shown here, the constructor calls getContext once to build its view, and each
 * onResume calls cameraSetup. Each takePicturePressed then makes one of two call sequences. If the
 * preview is open, not paused and holds a picture, it calls onCaptureStarted, then saveImage with
 * those bytes and the current date, then onPictureCompleted. Otherwise it calls only onPhotoError.
 */
public interface ApplicationInterface {

    /** Limits on the picture size the app may ask for. */
    class CameraResolutionConstraints {
        public boolean hasMaxMp;
        public int maxMp;
    }

    /** The largest video file the app allows (0: no limit). */
    class VideoMaxFileSize {
        public long maxFilesize;
        public boolean autoRestart;
    }

    /** Where a video is written. */
    enum VideoMethod {
        FILE, SAF, MEDIASTORE, URI
    }

    Context getContext();
    boolean useCamera2();
    Location getLocation();
    boolean saveImage(byte[] jpegBytes, Date datetime);
    boolean saveImageList(List<SaveItem> items, Date current_date);
    boolean saveItem(SaveItem item, Date current_date);
    boolean saveBurstImages(List<byte[]> images, Date current_date);
    void setExposureTimeValue(long exposure_time_value);
    void setExposureTime(long exposure_time);
    String getColorEffect();
    String getWhiteBalance();
    String getIso();
    void setWhiteBalance(String white_balance);
    void setIso(String iso);
    int getImageQuality();
    String getPreviewSize();
    String getLockOrientationPref();
    boolean isMultiExposed();
    boolean isVideoPicker();
    boolean getPausePreviewPref();
    boolean getShowToastsPref();
    void setSaveLocation(String save_folder, boolean in_folder);
    String getSaveLocation(boolean in_folder);
    String getFlashPref();
    void setFlashPref(String flash_value);
    void setFocusPref(String focus_value);
    void setVideoPref(boolean is_video);
    boolean usePhotoVideoRecording();
    boolean isLockPortrait();
    boolean isLockLandscape();
    String getLockBarcode();
    int getZoomPref();
    void setZoomPref(int zoom);
    Pair<Integer, Integer> getCameraResolutionPref(CameraResolutionConstraints constraints);
    void cameraSetup();
    void touchEvent(MotionEvent event);
    void startingVideo();
    void startingExposure();
    boolean isTestAlwaysFocus();
    String getSceneModePref();
    void setSceneModePref(String scene_mode_value);
    void clearSceneModePref();
    void setColorEffectPref(String color_effect_value);
    void clearColorEffectPref();
    void setBurstCapture(boolean burst_tracker);
    void decreaseZoom();
    void makePhoto();
    void clearWhiteBalancePref();
    void clearIsoPref();
    void onVideoInfo(int what, int extra);
    void onVideoError(int what, int extra);
    boolean imageQueueWouldBlock(int n_raw, int n_jpegs);
    void increaseZoom();
    void endBurst();
    void setExposureIndex(int exposure_index);
    int getExposureIndex();
    boolean getShuttersoundPref();
    boolean getRequireLocationPref();
    boolean getGeotaggingPref();
    boolean getDoubleTapCapturePref();
    boolean getTouchCapturePref();
    void setCameraIdPref(int cameraId);
    int getCameraIdPref();
    VideoMaxFileSize getVideoMaxFileSizePref();
    Uri getOutputVideoUri();
    boolean isBlackWhiteEnabled();
    void onDrawPreview(Canvas canvas);
    void clearExposure();
    void clearExposureTimePref();
    boolean getMirrorSelfie();
    boolean getDisplayNextIterationSelfie();
    boolean canTakeNewPhoto();
    boolean isExpoBracketingRequested();
    boolean isRawOnly();
    int getExpoBracketingNImages();
    double getExpoBracketingStops();
    int getBurstNImages();
    boolean freeze();
    boolean refreezePreview();
    void decreaseISO();
    void startFrontMultitouchZoom();
    void increaseISO();
    void setEffectFilter(int filter);
    boolean isSelfie();
    void setSavedSize(int width, int height);
    void setFocusLock(boolean supported, boolean mode);
    boolean isKeepDisplayOn();
    int getPreviewRotation();
    void setWhiteBalanceTemperature(int temperature);
    void onVideoRecordStartError(VideoProfile profile);
    void onVideoRecordStopError(VideoProfile profile);
    long getTimerPref();
    String getRecordAudioSourcePref();
    String getVideoFpsPref();
    String getVideoBitratePref();
    float getVideoCaptureRateFactor();
    long getVideoMaxDurationPref();
    void onContinuousFocusMove(boolean start);
    VideoMethod getOutputVideoMethod();
    String getRecordAudioChannelsPref();
    String getRepeatPref();
    String getVideoOutputFormatPref();
    String getEdgeModePref();
    float getVideoLogProfileStrength();
    void stoppedVideo(VideoMethod video_method, Uri uri, String filename);
    File createOutputVideoFile(String extension);
    Uri createOutputVideoSAF(String extension) throws IOException;
    String getVideoQualityPref();
    boolean allowZoom();
    void restartedVideo(VideoMethod video_method, Uri uri, String filename);
    boolean getVideoFlashPref();
    int getMaxRawImages();
    int getFocusBracketingNImages();
    void setFocusDistancePref(float focus_distance, boolean is_target_distance);
    void onPictureCompleted();
    void onCaptureStarted();
    int getVideoRestartTimesPref();
    void onCameraError();
    float getVideoProfileGamma();
    void onPhotoError();
    boolean getVideoStabilizationPref();
    boolean getForce4KPref();
    void deleteUnusedVideo(VideoMethod video_method, Uri uri, String filename);
    void onFailedStartPreview();
    float getFocusDistancePref(boolean is_target_distance);
    void stoppingVideo();
    CameraController.TonemapProfile getVideoTonemapProfile();
    int getWhiteBalanceTemperaturePref();
    String getNoiseReductionModePref();
    void onFailedReconnectError();
    boolean getFaceDetectionPref();
    Uri createOutputVideoMediaStore(String extension);
    int getDisplayRotation();
    long getRepeatIntervalPref();
    double getCalibratedLevelAngle();
    long getExposureTimePref();
    float getPreviewScale();
    boolean getRecordAudioPref();
    String getVideoCaptureRatePref();
}
