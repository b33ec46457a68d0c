/*
 * Builds the grape page in code rather than from a layout. It loads the grape by id and picks the
 * user's stats for it out of the tried-grapes list. It then stacks a name, a rating line and a
 * button in a vertical LinearLayout that becomes the content view.
 */
package com.soltator.marketsection.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltator.CoreApplication;
import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.marketsection.R;

import app.clicklisteners.GrapeDetailClickListener;
import database.DaoProvider;
import helpers.DbHelper;
import market.clicks.WineStyleInfo;

/**
 * The page of one grape ("object_id"): its name and how the user rated its wines, with the way to
 * the user's taste sheet of it (GrapeDetailActivity). An unknown grape opens the grape browser.
 */
public class GrapePageDetailActivity extends BaseActivity {
    public long objectId;
    public Grape grape;
    /** The user's ratings of the grape's wines, or null when they rated none. */
    public WineStyleInfo ratingStats;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra reads as 0.
        objectId = getIntent().getLongExtra("object_id", 0L);
        grape = DaoProvider.getGrapeDao().load(objectId);
        if (grape == null) {
            Intent intent = new Intent(this, GrapeBrowserActivity.class);
            intent.putExtra("object_type", ObjectTypeId.GRAPE);
            startActivity(intent);
            supportFinishAfterTransition();
            return;
        }
        // The action bar may be absent, so the title and Up arrow are set only when it exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(grape.getName());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // The first entry whose styleId equals the grape id is used. If none matches, ratingStats
        // stays null and the rating line falls back to the not-rated text.
        for (WineStyleInfo info : DbHelper.getTriedGrapes(CoreApplication.getAppUserId())) {
            if (info.styleId == objectId) {
                ratingStats = info;
                break;
            }
        }

        // This converts 16 dp to pixels. For example, a density of 2.0 gives 32 px, and fractional
        // results are truncated by the cast.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(padding, padding, padding, padding);

        TextView name = new TextView(this);
        // The size is 24 scaled pixels, the default unit of setTextSize(float).
        name.setTextSize(24);
        name.setText(grape.getName());
        root.addView(name);

        TextView ratings = new TextView(this);
        ratings.setPadding(0, padding, 0, padding);
        // An entry with a count of 0 is treated the same as no entry.
        if (ratingStats != null && ratingStats.ratingsCount > 0) {
            // The plural form is chosen by the count, and the count is also filled into the text,
            // so 1 and 5 read differently.
            ratings.setText(com.soltator.views.TextUtils.getRatingString(ratingStats.score) + " · "
                    + getResources().getQuantityString(R.plurals.x_ratings, ratingStats.ratingsCount, ratingStats.ratingsCount));
        } else {
            ratings.setText(R.string.you_have_not_rated_this_grape);
        }
        root.addView(ratings);

        Button yourTaste = new Button(this);
        yourTaste.setText(R.string.grape_page_your_taste);
        yourTaste.setOnClickListener(new GrapeDetailClickListener(this));
        root.addView(yourTaste);
        setContentView(root);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up only finishes this screen, returning to whatever is below it rather than to a fixed
        // parent.
        finish();
        return true;
    }
}
