package common;

/**
 * The app's run configuration, read by screens as they start: 0 is the default (production) mode.
 */
public final class AppConfig {
    /** The configuration mode the app runs in. */
    public static int mode;

    private AppConfig() {
    }
}
