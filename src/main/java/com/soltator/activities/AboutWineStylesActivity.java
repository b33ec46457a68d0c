/*
 * Shows a static About page for wine styles, titled with the "about" and "wine styles" strings
 * joined by a space. On opening, it sends an analytics event with the stored count of the
 * interesting-facts switch event and sets the shared "learn_more_about_wine_style_shown"
 * preference.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.widget.ScrollView;

import androidx.appcompat.app.ActionBar;

import analytics.Analytics;

import com.soltator.views.ViewUtils;

import org.json.JSONObject;

import soltator.web.app.R;

public class AboutWineStylesActivity extends BaseFragmentActivity {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Integer occurrences = Analytics.getOccurrences(Analytics.AnalyticsEvent.WINE_STYLE_SWITCH_INTERESTING_FACTS);
        // The occurrence count read above is sent as the "Event occurences" property of the
        // screen-show event.
        Analytics.getInstance().track(Analytics.AnalyticsEvent.ABOUT_WINESTYLES_SCREEN_SHOW, "Event occurences", occurrences);
        setContentView(R.layout.about_winestyles);
        ActionBar supportActionBar = getSupportActionBar();
        // Up display is set to false here and then to true below, so the final state is true. The
        // action bar is used without a null check.
        supportActionBar.setDisplayHomeAsUpEnabled(false);
        supportActionBar.setHomeButtonEnabled(true);
        supportActionBar.setDisplayHomeAsUpEnabled(true);
        supportActionBar.setTitle(getString(R.string.about_txt) + " " + getString(R.string.wine_styles));
        ViewUtils.setActionBarTypeface(this);
        ScrollView scrollView = (ScrollView) findViewById(com.facebook.R.id.scrollView);
        // Writes the same "wine_list" flag as AboutWineListScannerActivity, so either screen marks
        // the explainer as seen.
        getSharedPreferences("wine_list", 0).edit().putBoolean("learn_more_about_wine_style_shown", true).apply();
    }

    @Override
    public void onJsonResult(JSONObject jSONObject, boolean z) {
    }
}
