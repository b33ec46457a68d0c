// Stand-in for Open Camera's preview.VideoProfile (camera library not served by any registry): the
// settings of a video recording. The app only receives it in error callbacks.
package preview;

public class VideoProfile {
    public int videoFrameWidth;
    public int videoFrameHeight;
    public int videoBitRate;
    public int videoFrameRate;
}
