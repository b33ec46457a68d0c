/*
 * Started by WineClubVideoListener once it has set up the banner's MediaPlayer. When the stream is
 * prepared, it sizes the banner's TextureView to the video's width and height, fades it to full
 * opacity over 500 ms and starts the player.
 */
package app.market.band;

import android.media.MediaPlayer;

import com.soltator.activities.VideoPlayActivity;

/**
 * Sizes the banner video to the prepared stream, fades it in and starts playback.
 */
public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final WineClubVideoListener listener;
    public final WineClubBanner.WineClubViewHolder holder;

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        int videoWidth = mediaPlayer.getVideoWidth();
        int videoHeight = mediaPlayer.getVideoHeight();
        VideoPlayActivity.fitTextureToAspect(this.holder.video, videoWidth, videoHeight, true);
        this.holder.video.animate().setDuration(500L).alpha(1.0F).start();
        // The player is reached through the banner's field, which WineClubVideoListener set just
        // before it registered this listener.
        this.listener.banner.mediaPlayer.start();
    }

    public VideoPreparedListener(WineClubVideoListener wineClubVideoListener, WineClubBanner.WineClubViewHolder wineClubViewHolder) {
        this.listener = wineClubVideoListener;
        this.holder = wineClubViewHolder;
    }
}
