/*
 * Once the player is prepared, sizes the TextureView to the video's aspect ratio, fades the view
 * to full opacity and starts playback.
 */
package app.util2;

import android.media.MediaPlayer;
import android.view.TextureView;

import com.soltator.activities.VideoPlayActivity;

public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final TextureView textureView;
    public final MediaPlayer mediaPlayer;

    public VideoPreparedListener(TextureView textureView, MediaPlayer mediaPlayer) {
        this.textureView = textureView;
        this.mediaPlayer = mediaPlayer;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        TextureView view = this.textureView;
        MediaPlayer mPlayer = this.mediaPlayer;
        // The video size comes from the prepared player passed in, while start is called on the
        // player given to the constructor.
        VideoPlayActivity.fitTextureToAspect(view, mp.getVideoWidth(), mp.getVideoHeight(),
                true);
        // Fade in.
        view.animate().alpha(1).start();
        // Play.
        mPlayer.start();
    }
}
