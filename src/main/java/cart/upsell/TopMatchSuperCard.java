/*
 * Top-match variant of the super card. fetchExplore queries the explore endpoint with the band's
 * selection id, the current locale country and any stored "pref_key_state" value. The getters
 * supply the card's icon, title, subtitle and analytics label. Compared with
 * TopRatedRedSuperCard's query, this one leaves the extra filter argument null and passes true in
 * the second-to-last flag.
 */
package cart.upsell;

import android.content.SharedPreferences;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.soltator.CoreApplication;
import com.soltator.marketsection.R;
import com.soltator.restmanager.vivinomodels.ExploreResult;

import java.io.IOException;
import java.util.Collections;

import analytics.Analytics.AnalyticsEvent;
import sections.BinderHost;
import http.ApiResponse;
import app.network2.ApiProvider;
import app.util2.LocaleCode;
import app.util2.ScreenSource;

public class TopMatchSuperCard extends SuperCardBand {
    public TopMatchSuperCard(SuperCardBand.ShownWinesTracker listener, BinderHost host, FragmentActivity activity, FragmentManager manager, long selectionId, AnalyticsEvent event, ScreenSource options) {
        super(listener, host, activity, manager, selectionId, event, options);

        // Overwrites the shared static TAG, so TAG names whichever super card was constructed
        // last.
        TAG = TopMatchSuperCard.class.getSimpleName();
    }

    @Override
    public ApiResponse<ExploreResult> fetchExplore() throws IOException {
        final String currentCountry = LocaleCode.getCurrent();
        CoreApplication context = CoreApplication.instance;
        final SharedPreferences defaultPrefs = context.getPreferences();
        // Null when no state is stored, and then sent as null.
        final String selectedState = defaultPrefs.getString("pref_key_state", null);

        // execute() returns the finished response, so this call blocks the thread that runs load.
        return ApiProvider.getInstance().getRestInterface().exploreUWPP(null,
                null, null, null, null, null,
                Collections.singletonList(selectionId), null, null, null, null,
                null, currentCountry, selectedState, null, null, null, null,
                null, null, null, null, null, null,
                0, null, null, null, null, null, null, false, null, null,
                null, true, true, null).execute();
    }

    @Override
    public int getCardIconRes() {
        return R.drawable.positive_response_20dp;
    }

    @Override
    public int getSubtitleRes() {
        return R.string.picked_based_on_your_preferences;
    }

    @Override
    public int getTitleRes() {
        return R.string.top_match_for_your_taste;
    }

    @Override
    public String getAnalyticsLabel() {
        return "Super card top pick for you";
    }
}
