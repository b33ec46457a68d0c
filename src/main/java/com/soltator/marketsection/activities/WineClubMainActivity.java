/*
 * Shows the wine club's sign-up page: a muted, looping club video behind a single-choice list of
 * the club's options, read from the "wine_club" extra, with the first row checked at start. The
 * join button opens WineClubPreviewActivity with "wine_club_id" and a price tier taken from the
 * checked row. The video player is created only when the TextureView's surface becomes available.
 * It is released either when that surface is destroyed or when the activity is destroyed,
 * whichever comes first, and the field is nulled after each release so the other path skips it.
 */
package com.soltator.marketsection.activities;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.soltator.CoreApplication;
import com.soltator.activities.BaseActivity;
import com.soltator.jsonModels.WineClub;
import com.soltator.jsonModels.WineClubOptions;
import com.soltator.views.TextUtils;

import java.util.ArrayList;
import java.util.List;

import app.listeners.MediaPreparedListener;
import app.util.AppUtils;
import soltator.web.app.R;

/**
 * The wine club's main page: the club video (looping, muted into the page), the club's options
 * (bottles per shipment and price) from the "wine_club" extra, one of them chosen (the first at
 * start), and a button that opens the club preview for "wine_club_id" with the chosen option's tier.
 */
public class WineClubMainActivity extends BaseActivity {
    /**
     * Not played directly: it is passed through the app helper's proxy URL before being set as the
     * player's data source.
     */
    public static final String CLUB_VIDEO_URL = "https://images.example/misc/club/signup/vwc_edit4.mp4";

    /** The views of the page. */
    public static class Binding {
        public final TextureView videoView;
        public final ListView options;
        public final Button join;

        public Binding(WineClubMainActivity activity) {
            videoView = activity.findViewById(R.id.wine_club_video);
            options = activity.findViewById(R.id.wine_club_options);
            join = activity.findViewById(R.id.wine_club_join);
        }
    }

    public Binding binding;
    /**
     * Set by the surface listener; null until a surface is available and again after release.
     */
    public MediaPlayer videoPlayer;
    public long wineClubId;
    public WineClub wineClub;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wine_club_main);
        binding = new Binding(this);
        // Defaults to -1 when absent, and the value is passed on unchanged to the preview screen.
        wineClubId = getIntent().getLongExtra("wine_club_id", -1L);
        wineClub = (WineClub) getIntent().getSerializableExtra("wine_club");

        List<String> rows = new ArrayList<>();
        if (wineClub != null && wineClub.options != null) {
            for (WineClubOptions option : wineClub.options) {
                // A missing price gives an empty price text rather than skipping the row, so each
                // option still adds exactly one row and row positions match the options list.
                String price = option.price != null
                        ? TextUtils.avgPriceFormatter(option.price.doubleValue(), option.currencyCode, CoreApplication.locale) : "";
                rows.add(getString(R.string.wine_club_option, option.position + 1, price));
            }
        }
        binding.options.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, rows));
        // The choice mode has to be set before setItemChecked, which ListView ignores in
        // CHOICE_MODE_NONE.
        binding.options.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        binding.options.setItemChecked(0, true);
        binding.join.setOnClickListener(v -> {
            Intent intent = new Intent(this, WineClubPreviewActivity.class);
            intent.putExtra("wine_club_id", wineClubId);
            // The tier is the checked row's index plus one, so the first row (index 0) sends tier
            // 1 and the third row sends tier 3.
            intent.putExtra("price_tier", binding.options.getCheckedItemPosition() + 1);
            startActivity(intent);
        });
        binding.videoView.setSurfaceTextureListener(new VideoSurfaceListener());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (videoPlayer != null) {
            videoPlayer.release();
            videoPlayer = null;
        }
    }

    /** Starts the club video once the page's video view has a surface. */
    public class VideoSurfaceListener implements TextureView.SurfaceTextureListener {
        public final WineClubMainActivity outer = WineClubMainActivity.this;

        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            try {
                videoPlayer = new MediaPlayer();
                videoPlayer.setDataSource(getBaseContext(), Uri.parse(AppUtils.getHelper(getBaseContext()).getProxyUrl(CLUB_VIDEO_URL)));
                videoPlayer.setSurface(new Surface(surface));
                videoPlayer.setLooping(true);
                videoPlayer.setVolume(0f, 0f);
                videoPlayer.setOnPreparedListener(new MediaPreparedListener(this, 1));
                // Asynchronous, so the network stream does not block the UI thread; the prepared
                // listener is called once the player is ready.
                videoPlayer.prepareAsync();
            } catch (Exception e) {
                // A failure while setting up the player is only logged, and the page stays usable
                // without the video.
                Log.e("WineClubMainActivity", "Exception", e);
            }
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            // Returning true lets the TextureView release the SurfaceTexture itself; the player is
            // released first so it no longer renders into it.
            if (videoPlayer != null) {
                videoPlayer.release();
                videoPlayer = null;
            }
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        }
    }
}
