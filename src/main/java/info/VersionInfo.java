package info;

/** The version of the result format that result callbacks pass on (ActionDispatcher.onResult). */
public final class VersionInfo {
    public static final int CODE = 1;

    private VersionInfo() {
    }
}
