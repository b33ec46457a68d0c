package app.camera.core;

/**
 * What the camera scans: one label, a wine list (menu), or labels for a quick compare. Travels
 * by name as "scan_mode" (intent extra, deep-link query) and as a Serializable extra "mode".
 */
public enum ScanMode {
    SINGLE,
    WINE_LIST,
    QUICK_COMPARE
}
