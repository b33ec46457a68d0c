// Stand-in for Open Camera's PreferenceKeys (camera library not served by any registry): the names
// of the per-camera settings in the default shared preferences.
package preview;

public final class PreferenceKeys {
    private PreferenceKeys() {
    }

    public static String getFlashPreferenceKey(int cameraId) {
        return "flash_value_" + cameraId;
    }

    public static String getFocusPreferenceKey(int cameraId, boolean isVideo) {
        return "focus_value_" + cameraId + "_" + isVideo;
    }

    public static String getResolutionPreferenceKey(int cameraId) {
        return "camera_resolution_" + cameraId;
    }

    public static String getSaveLocationPreferenceKey(int cameraId, boolean inFolder) {
        return "preference_save_location_" + cameraId + (inFolder ? "_folder" : "");
    }
}
