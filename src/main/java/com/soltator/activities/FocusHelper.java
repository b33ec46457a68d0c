package com.soltator.activities;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;

import com.soltator.databasemanager.vivinomodels.Place;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A tap on a place in the offline "scanned at" list: the place becomes where the user's wine was
 * had (unless the screen only provides the choice), and goes back to the caller as "location_id"
 * (the place's local id) and "location_name".
 */
public class FocusHelper implements View.OnClickListener {
    public final RecyclerView.ViewHolder holder;
    public final Place place;

    public FocusHelper(RecyclerView.ViewHolder holder, Place place) {
        this.holder = holder;
        this.place = place;
    }

    @Override
    public void onClick(View v) {
        ScannedAtOfflineActivity activity = findActivity(v.getContext());
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (activity.localUserVintage != null && !activity.provideData) {
            activity.localUserVintage.setPlace(place);
            activity.localUserVintage.update();
        }
        Intent result = new Intent();
        result.putExtra("location_id", place.getLocal_id());
        result.putExtra("location_name", place.getName());
        activity.setResult(ScannedAtOfflineActivity.RESULT_OK, result);
        activity.supportFinishAfterTransition();
    }

    private static ScannedAtOfflineActivity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof ScannedAtOfflineActivity) {
                return (ScannedAtOfflineActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
