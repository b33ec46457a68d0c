// Stand-in for Open Camera's cameracontroller.CameraController (camera library not served by any
// registry). Only the nested types that the app uses: picture sizes and tonemap profiles.
package cameracontroller;

public abstract class CameraController {

    /** A picture or preview size in pixels. */
    public static class Size {
        public final int width;
        public final int height;

        public Size(int width, int height) {
            this.width = width;
            this.height = height;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Size && ((Size) o).width == width && ((Size) o).height == height;
        }

        @Override
        public int hashCode() {
            return width * 31 + height;
        }
    }

    /** Tonemap curves for video. */
    public enum TonemapProfile {
        TONEMAPPROFILE_OFF, TONEMAPPROFILE_REC709, TONEMAPPROFILE_SRGB, TONEMAPPROFILE_LOG, TONEMAPPROFILE_GAMMA
    }
}
