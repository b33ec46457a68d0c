/*
 * Shows a vintage's stored average rating to one decimal and its ratings count, with the vintage's
 * name as the title. The vintage is loaded by "VINTAGE_ID" from the local database. With no
 * vintage or no statistics, the average keeps the layout's text and the count reads as zero.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageStatistics;

import java.util.Locale;

import app.listeners.InjectingActivity;
import database.DaoProvider;
import soltator.web.app.R;

/**
 * Explains a wine's average rating when it has few ratings (the wine page's "few ratings"
 * explainer): the vintage ("VINTAGE_ID") with its stored average and ratings count.
 */
public class AverageRatingActivity extends InjectingActivity {
    public long vintageId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_average_rating);
        setTitle(R.string.average_rating_title);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // A missing extra gives 0; the null checks below cover a vintage that is not found.
        vintageId = getIntent().getLongExtra("VINTAGE_ID", 0L);
        Vintage vintage = DaoProvider.getVintageDao().load(vintageId);
        VintageStatistics statistics = vintage != null ? vintage.getLocal_statistics() : null;
        TextView valueView = (TextView) findViewById(R.id.average_rating_value);
        TextView countView = (TextView) findViewById(R.id.average_rating_count);
        if (statistics != null && statistics.getRatings_average() != null) {
            // The average is formatted with one decimal in the user's locale; for example, 4.26
            // becomes "4.3".
            valueView.setText(String.format(Locale.getDefault(), "%.1f", statistics.getRatings_average()));
        }
        int count = statistics != null && statistics.getRatings_count() != null ? statistics.getRatings_count() : 0;
        // The count is passed twice: once to choose the plural form and once as the format
        // argument, so 1 picks the singular wording.
        countView.setText(getResources().getQuantityString(R.plurals.explain_title_low_rating_count, count, count));
        if (vintage != null) {
            // Once the vintage is known, its name replaces the generic title set above.
            setTitle(vintage.getName());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            supportFinishAfterTransition();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
