package app.util2;

import android.text.TextUtils;

/**
 * Turns the image locations that the backend stores ("//host/path", protocol-relative) into full
 * https addresses; full URLs pass through. Null or empty stays as it is.
 */
public final class ImageUrls {
    /** Whether the branded splash screen is on (read at launch; off unless set). */
    public static boolean brandedAppSplashScreenEnabled;
    /** Switched off by the application once its start-up work is queued. */
    public static boolean enabled = true;

    private ImageUrls() {
    }

    /** The full https address of a stored location. */
    public static String resolve(String location) {
        if (TextUtils.isEmpty(location)) {
            return location;
        }
        String trimmed = location.trim();
        if (trimmed.startsWith("//")) {
            return "https:" + trimmed;
        }
        return trimmed;
    }

    public static String normalize(String url) {
        return resolve(url);
    }

    public static String toImageUrl(String location) {
        return resolve(location);
    }

    public static String getImageUrl(String location) {
        return resolve(location);
    }

    public static String getFullUrl(String location) {
        return resolve(location);
    }

    public static String fromLocation(String location) {
        return resolve(location);
    }

    public static String forBanner(String location) {
        return resolve(location);
    }

    public static String forAvatar(String location) {
        return resolve(location);
    }
}
