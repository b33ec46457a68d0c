package com.soltator.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.core.app.ActivityOptionsCompat;

import com.soltator.marketsection.activities.UserPreferenceActivity;

/**
 * Opens the user's taste profile (UserPreferenceActivity) for a wine, growing it out of the view
 * that was tapped. The wine goes along as "wine_id" (and "VINTAGE_ID" when known).
 */
public class TasteProfileAnimationLauncher {
    public final Activity activity;
    public final View sourceView;

    public TasteProfileAnimationLauncher(Activity activity, View sourceView) {
        this.activity = activity;
        this.sourceView = sourceView;
    }

    public void launch(Bottle bottle, Activity from) {
        Activity starter = from != null ? from : activity;
        Intent intent = new Intent(starter, UserPreferenceActivity.class);
        if (bottle != null) {
            intent.putExtra("wine_id", bottle.getWineId());
            if (bottle.getVintageId() != 0) {
                intent.putExtra("VINTAGE_ID", bottle.getVintageId());
            }
        }
        if (sourceView != null && sourceView.getWidth() > 0) {
            ActivityOptionsCompat options = ActivityOptionsCompat.makeScaleUpAnimation(sourceView, 0, 0,
                    sourceView.getWidth(), sourceView.getHeight());
            starter.startActivity(intent, options.toBundle());
        } else {
            starter.startActivity(intent);
        }
    }
}
