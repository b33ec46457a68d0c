package com.soltator.activities;

import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import java.util.Collections;
import java.util.List;

import app.listeners.PromoPriceCallback;
import app.network2.ApiProvider;
import app.util2.LogActionLauncher;

/**
 * Landing screen of a promotion link for one wine ("vintage_id" extra, or the last number of
 * the link's path, e.g. .../promos/12345): fetches the wine's current offers and prices for
 * the user's market (PromoPriceCallback stores them), then opens the wine page, which shows
 * them, and closes.
 */
public class PromosLandingActivity extends BaseActivity {
    public long vintageId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.addView(new ProgressBar(this), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(root);

        vintageId = getIntent().getLongExtra("vintage_id", 0L);
        Uri data = getIntent().getData();
        if (vintageId == 0L && data != null) {
            List<String> segments = data.getPathSegments();
            for (int i = segments.size() - 1; i >= 0 && vintageId == 0L; i--) {
                try {
                    vintageId = Long.parseLong(segments.get(i));
                } catch (NumberFormatException ignored) {
                    // not the id
                }
            }
            if (vintageId == 0L && data.getQueryParameter("vintage_id") != null) {
                try {
                    vintageId = Long.parseLong(data.getQueryParameter("vintage_id"));
                } catch (NumberFormatException ignored) {
                    // no usable id
                }
            }
        }
        if (vintageId == 0L) {
            finish();
            return;
        }
        if (savedInstanceState == null) {
            ApiProvider.getInstance().getApi()
                    .getPriceAvailability(Collections.singletonList(vintageId), ApiProvider.getCountryCode(),
                            ApiProvider.getStateCode())
                    .enqueue(new PromoPriceCallback(this, vintageId));
        }
    }

    /** The offers are stored (or could not be loaded): the wine page takes over. */
    public void onPriceAvailabilityLoaded(long vintageId) {
        if (isFinishing()) {
            return;
        }
        LogActionLauncher launcher = new LogActionLauncher(this);
        launcher.setVintageId(vintageId);
        launcher.origin = "promo";
        launcher.launch();
        finish();
    }
}
