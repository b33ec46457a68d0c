/*
 * Handles MediaPlayer's prepared event for two players, chosen by the mode given at construction.
 * Mode 0 treats the target as a VideoPlayActivity, and any other value as a wine club video
 * surface listener. Both paths fit the video to its texture view and start playback. The target's
 * type must match the mode, or the cast fails.
 */
package app.listeners;

import android.media.MediaPlayer;

import com.soltator.activities.VideoPlayActivity;
import com.soltator.marketsection.activities.WineClubMainActivity;

public final class MediaPreparedListener implements MediaPlayer.OnPreparedListener {
    public final int mode;
    public final Object target;

    public MediaPreparedListener(Object target, int n) {
        this.mode = n;
        this.target = target;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        switch (this.mode) {
            default: {
                WineClubMainActivity.VideoSurfaceListener listener = (WineClubMainActivity.VideoSurfaceListener) this.target;
                int videoWidth = mediaPlayer.getVideoWidth();
                int videoHeight = mediaPlayer.getVideoHeight();
                VideoPlayActivity.fitTextureToAspect(listener.outer.binding.videoView, videoWidth, videoHeight, true);
                // The scale is the larger height divided by the smaller, so it is at least 1. For
                // example, a 1920-pixel view with 1080-pixel video gives 1920/1080 ≈ 1.78, applied
                // to both axes for a uniform enlargement.
                float f = listener.outer.binding.videoView.getHeight() > videoHeight ? (float) listener.outer.binding.videoView.getHeight() * 1.0f / (float) videoHeight : (float) videoHeight * 1.0f / (float) listener.outer.binding.videoView.getHeight();
                listener.outer.binding.videoView.setScaleX(f);
                listener.outer.binding.videoView.setScaleY(f);
                // Fades the view in over one second as playback begins.
                listener.outer.binding.videoView.animate().setDuration(1000L).alpha(1.0f).start();
                listener.outer.videoPlayer.start();
                return;
            }
            case 0: {
                VideoPlayActivity videoPlayActivity = (VideoPlayActivity) this.target;
                int videoWidth = mediaPlayer.getVideoWidth();
                int videoHeight = mediaPlayer.getVideoHeight();
                // Duration is stored on the activity before playback starts.
                videoPlayActivity.duration = mediaPlayer.getDuration();
                VideoPlayActivity.fitTextureToAspect(videoPlayActivity.videoView, videoWidth, videoHeight, false);
                videoPlayActivity.mediaPlayer.start();
                // 8 is View.GONE, hiding the progress bar once the video is ready.
                videoPlayActivity.progressBar.setVisibility(8);
                if (videoPlayActivity.mediaController != null) {
                    videoPlayActivity.mediaController.show();
                }
                // Playback starts first and then jumps to the saved position, resuming where the
                // activity left off.
                videoPlayActivity.mediaPlayer.seekTo(videoPlayActivity.savedPosition);
            }
        }
    }
}
