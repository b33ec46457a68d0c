/*
 * Plays a video from a URL in a TextureView using a MediaPlayer, and the activity itself serves as
 * the player control for a MediaController. The URL comes either from the "url" query parameter of
 * the launching URI or from the EXTRA_NAME_VIDEO_URL extra, and it is played through a proxy URL
 * from AppUtils. The player is created only when the texture surface becomes available. An invalid
 * URL closes the screen with a message, while youtu.be links and player setup failures open the
 * original URL in a custom tab and then close. Tapping the video toggles between play and pause,
 * and the playback position is saved to the instance state.
 */
package com.soltator.activities;

import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.MediaController;

import com.soltator.views.R;

import app.util.AppUtils;
import app.util2.CustomTabLauncher;
import app.util2.UiMessages;
import app.interfaces.CustomTabLauncherProvider;
import app.listeners.MediaPreparedListener;
import app.listeners.VideoErrorListener;

public class VideoPlayActivity extends BaseActivity implements CustomTabLauncherProvider, TextureView.SurfaceTextureListener, MediaController.MediaPlayerControl {

    public static final int DEFAULT_FLAGS = 0;
    public TextureView videoView;
    public MediaController mediaController;
    public MediaPlayer mediaPlayer;
    public View progressBar;
    public String videoUrl;
    /**
     * Restored from the "current_position" key of the saved state and defaults to 0.
     */
    public int savedPosition = 0;
    /**
     * Returned as-is by getDuration, and it stays 0 until it is assigned.
     */
    public int duration;
    public CustomTabLauncher customTabLauncher;
    public String originalUrl;

    @Override
    public CustomTabLauncher getCustomTabLauncher() {
        // The launcher is created lazily, so onDestroy disconnects it only when a browser fallback
        // actually used it.
        if (customTabLauncher == null) {
            customTabLauncher = new CustomTabLauncher(this);
        }
        return customTabLauncher;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);

        // Video URL passed through an intent-filter URI
        if (getIntent().getData() != null) {
            final Uri intentFilterUri = getIntent().getData();
            originalUrl = intentFilterUri.getQueryParameter("url");
            // The query parameter is copied into the extras so that the extras branch below reads
            // the URL the same way for both launch styles.
            getIntent().putExtra("EXTRA_NAME_VIDEO_URL", originalUrl);
        }

        final Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            originalUrl = bundle.getString("EXTRA_NAME_VIDEO_URL");
            // URLUtil.isValidUrl returns false for null, so a launch without any URL also ends
            // here.
            if (!URLUtil.isValidUrl(originalUrl)) {
                UiMessages.showSnackbar(this, R.string.something_went_wrong_please_try_again_later);
                finish();
                return;
            }

            // youtu.be links are opened as web pages instead of being played
            final Uri uri = Uri.parse(originalUrl);
            // Only the exact host "youtu.be" is sent to the browser, and the return skips all
            // player and view setup.
            if ("youtu.be".equals(uri.getHost())) {
                openInBrowser(originalUrl);
                return;
            }
            // When there are no extras, videoUrl stays null, and player setup later fails into the
            // browser fallback.
            videoUrl = AppUtils.getHelper(getBaseContext()).getProxyUrl(originalUrl);
        }

        if (savedInstanceState != null) {
            savedPosition = savedInstanceState.getInt("current_position");
        }

        getWindow().setStatusBarColor(Color.BLACK);

        progressBar = findViewById(R.id.progress_bar);
        videoView = findViewById(R.id.video_view);
        // The MediaPlayer is not built here; it waits for onSurfaceTextureAvailable.
        videoView.setSurfaceTextureListener(this);
        videoView.setOnClickListener(view -> {
            if (isPlaying()) {
                pause();
            } else {
                start();
            }
        });
        mediaController = new MediaController(this);
        mediaController.setMediaPlayer(this);
        mediaController.setAnchorView(videoView);
        mediaController.setEnabled(true);
    }

    @Override
    public void onDestroy() {
        if (customTabLauncher != null) {
            customTabLauncher.disconnect();
        }

        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        mediaController = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mediaPlayer != null) {
            outState.putInt("current_position", mediaPlayer.getCurrentPosition());
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        try {
            // Any setup exception falls back to the browser; for example, a null videoUrl makes
            // Uri.parse throw. The error and prepared listeners are attached right after
            // prepareAsync, before its callbacks can arrive.
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(getBaseContext(), Uri.parse(videoUrl));
            mediaPlayer.setSurface(new Surface(surfaceTexture));
            mediaPlayer.setLooping(true);
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnErrorListener(new VideoErrorListener(this));
            mediaPlayer.setOnPreparedListener(new MediaPreparedListener(this, 0));
        } catch (Exception e) {
            Log.e("VideoPlayActivity", "Exception", e);
            openInBrowser(originalUrl);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // Returning false means the TextureView does not release the SurfaceTexture itself when it
        // is destroyed.
        return false;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        // Unused
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        // Unused
    }

    @Override
    public void start() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    @Override
    public void pause() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    @Override
    public int getDuration() {
        return duration;
    }

    @Override
    public int getCurrentPosition() {
        if (mediaPlayer != null) {
            return mediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public void seekTo(int pos) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(pos);
        }
    }

    @Override
    public boolean isPlaying() {
        if (mediaPlayer != null) {
            return mediaPlayer.isPlaying();
        }
        return false;
    }

    @Override
    public int getBufferPercentage() {
        // The buffer is always reported as full to the MediaController.
        return 100;
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    @Override
    public int getAudioSessionId() {
        return 0;
    }

    /**
     * Scales and centres the texture so the video keeps its aspect ratio. For a 1080x1920 view and
     * a 1920x1080 video, the ratio is 0.5625, so the new size is 1080x607 and the y offset is 656.
     * With isCropping set, the width is always filled, even when the scaled height is larger than
     * the view.
     */
    public static void fitTextureToAspect(TextureView textureView, int videoWidth, int videoHeight, boolean isCropping) {
        int width = textureView.getWidth();
        int height = textureView.getHeight();
        double aspectRatio = videoHeight / (double) videoWidth;

        int newWidth, newHeight;
        if (isCropping || height > (int) (width * aspectRatio)) {
            newWidth = width;
            newHeight = (int) (width * aspectRatio);
        } else {
            newWidth = (int) (height / aspectRatio);
            newHeight = height;
        }
        int xOff = (width - newWidth) / 2;
        int yOff = (height - newHeight) / 2;
        Matrix txform = new Matrix();
        textureView.getTransform(txform);
        txform.setScale((float) newWidth / width, (float) newHeight / height);
        txform.postTranslate(xOff, yOff);
        textureView.setTransform(txform);
    }

    /**
     * Finishes this activity after launching the custom tab, so the player screen does not stay
     * underneath it.
     */
    public final void openInBrowser(String url) {
        CustomTabLauncher customTabLauncher = getCustomTabLauncher();
        customTabLauncher.setUrl(url, null, null, null, null, "VideoPlayActivity");
        customTabLauncher.launch();
        finish();
    }
}
