/*
 * Treats any playback error as a reason to open the video's original URL in a browser instead.
 */
package app.listeners;

import android.media.MediaPlayer;

import com.soltator.activities.VideoPlayActivity;

public final class VideoErrorListener implements MediaPlayer.OnErrorListener {
    public final VideoPlayActivity activity;

    public VideoErrorListener(VideoPlayActivity videoPlayActivity) {
        this.activity = videoPlayActivity;
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        VideoPlayActivity videoPlayActivity = this.activity;
        videoPlayActivity.openInBrowser(videoPlayActivity.originalUrl);
        // Returning true marks the error as handled, so MediaPlayer does not go on to call its
        // completion listener.
        return true;
    }
}
