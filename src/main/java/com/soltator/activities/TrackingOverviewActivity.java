/*
 * Lists the entries of the shared AnalyticsTracker.trackingLog adapter with row dividers, and
 * offers a menu switch whose starting state is read from the "pref_is_tracking_enabled" preference
 * (false when unset). Switch changes go to TrackingToggleListener.INSTANCE.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.view.Menu;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import analytics.AnalyticsTracker;

import com.soltator.CoreApplication;


import support.TrackingToggleListener;

import soltator.web.app.R;

public class TrackingOverviewActivity extends BaseActivity {

    public static final int DEFAULT_TAB_INDEX = 0;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_override_tweaks);

        RecyclerView recyclerView = findViewById(R.id.override_tweaks_recyclerview);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(AnalyticsTracker.trackingLog);
    }

    /**
     * The adapter is a static object that outlives this screen. Clearing it detaches the
     * RecyclerView from that adapter before the activity goes away.
     */
    @Override
    protected void onDestroy() {
        RecyclerView recyclerView = findViewById(R.id.override_tweaks_recyclerview);
        recyclerView.setAdapter(null);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.tracking_menu, menu);

        // The switch lives inside the menu item's action view, so it can only be found after the
        // menu is inflated.
        SwitchCompat trackingSwitch = menu.findItem(R.id.action_toggle_tracking).getActionView().findViewById(R.id.tracking_toggle_switch);

        trackingSwitch.setChecked(CoreApplication.instance.getPreferences().getBoolean(
                "pref_is_tracking_enabled",
                false));
        trackingSwitch.setOnCheckedChangeListener(TrackingToggleListener.INSTANCE);

        return super.onCreateOptionsMenu(menu);
    }
}
