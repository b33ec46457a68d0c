package callbacks;

/**
 * A page shown over the label camera (the scanning guide): whether it lets the user capture now,
 * and showing its help.
 */
public interface CameraPage {
    boolean canScan();

    void showHelp();
}
