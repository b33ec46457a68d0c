/*
 * Controls the banner video's lifecycle on its TextureView. When the surface becomes available, it
 * creates a new MediaPlayer on the banner and points it at a URL passed through the image loader's
 * proxy. The player draws into a Surface that wraps the texture, loops, and prepares in the
 * background. VideoPreparedListener then starts playback. When the surface is destroyed, the
 * player and the Surface are released and cleared, so a later surface sets everything up again.
 */
package app.market.band;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;

import app.util.AppUtils;
import f5.ImageLoader;

public class WineClubVideoListener implements TextureView.SurfaceTextureListener {
    public final WineClubBanner.WineClubViewHolder holder;
    public final WineClubBanner banner;
    /**
     * Wraps the SurfaceTexture for the player; this listener creates it and releases it.
     */
    private Surface videoSurface;

    public WineClubVideoListener(WineClubBanner banner, WineClubBanner.WineClubViewHolder holder) {
        this.banner = banner;
        this.holder = holder;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // Exceptions during setup are logged and not rethrown, so the banner simply has no video.
        try {
            final ImageLoader imageLoader = AppUtils.getHelper(this.holder.itemView.getContext());
            String url = imageLoader.getProxyUrl("https://images.example/misc/club/signup/vwc_edit4.mp4");
            banner.mediaPlayer = new MediaPlayer();
            banner.mediaPlayer.setDataSource(this.holder.itemView.getContext(), Uri.parse(url));
            videoSurface = new Surface(surface);
            // The player renders into the Surface built on the texture that has just become
            // available.
            banner.mediaPlayer.setSurface(videoSurface);
            banner.mediaPlayer.setLooping(true);
            // Preparation happens in the background; playback starts only in
            // VideoPreparedListener.
            banner.mediaPlayer.prepareAsync();
            banner.mediaPlayer.setOnPreparedListener(new VideoPreparedListener(this, holder));
        } catch (Exception e) {
            Log.e("y0", "Exception", e);
        }

    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        // Both null checks cover the case where setup failed before the player or the Surface was
        // created.
        if (banner.mediaPlayer != null) {
            banner.mediaPlayer.release();
            banner.mediaPlayer = null;
        }
        if (videoSurface != null) {
            videoSurface.release();
            videoSurface = null;
        }
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {

    }
}
