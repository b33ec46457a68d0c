package com.soltator.marketsection.activities;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.soltator.marketsection.R;

import app.clicklisteners.InjectedPreferenceBase;

/**
 * Base of the taste-profile detail sheets of one style or region (StyleDetailActivity,
 * RegionDetailActivity): what the shared sheet does with them. Refreshing reloads the user's
 * wines of it; subclasses open its page, and the explorer filtered to it.
 */
public abstract class PreferenceProfileDetailBaseActivity extends InjectedPreferenceBase {

    /** Loads and shows the user's rated wines of this style or region and their stats. */
    public abstract void loadUserVintages();

    /** Opens the page of this style or region, with its description expanded or not. */
    public abstract void openDetailPage(boolean isDescriptionExpanded);

    /** Opens the wine explorer filtered to this style or region. */
    public abstract void showRatingFilter();

    @Override
    public void refreshData() {
        loadUserVintages();
    }

    @Override
    public void reloadPreferences() {
        loadWinePreferences();
        updatePreferenceButton();
    }

    /** The read-more link: the page of this style or region, description expanded or not. */
    @Override
    public void setLoading(boolean expanded) {
        openDetailPage(expanded);
    }

    /** The line under the title (for a region: its parent regions or country). */
    public void setSubtitle(String subtitle) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setSubtitle(subtitle);
        }
    }
}
