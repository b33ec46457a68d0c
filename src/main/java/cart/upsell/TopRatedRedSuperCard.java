/*
 * Top-rated-red variant of the super card. fetchExplore queries with the band's selection id, the
 * current locale country and the stored "pref_key_state" value. Unlike TopMatchSuperCard, it sets
 * one extra filter argument to Boolean.TRUE and the second-to-last flag to false. The getters
 * supply the latest-vintage icon, the on-sale title and subtitle, and the analytics label.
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

public class TopRatedRedSuperCard extends SuperCardBand {
    public TopRatedRedSuperCard(SuperCardBand.ShownWinesTracker listener, BinderHost host, FragmentActivity activity, FragmentManager manager, long selectionId, AnalyticsEvent event, ScreenSource options) {
        super(listener, host, activity, manager, selectionId, event, options);

        // Overwrites the shared static TAG on each construction, so the last super card built sets
        // it for all of them.
        TAG = TopRatedRedSuperCard.class.getSimpleName();
    }

    @Override
    public ApiResponse<ExploreResult> fetchExplore() throws IOException {
        final String currentCountry = LocaleCode.getCurrent();
        final CoreApplication context = CoreApplication.instance;
        final SharedPreferences defaultPrefs = context.getPreferences();
        // Null when no state has been stored, and then sent as null.
        final String selectedState = defaultPrefs.getString("pref_key_state", null);

        // execute() returns the completed response, so this blocks whichever thread runs
        // SuperCardBand.load.
        return ApiProvider.getInstance().getRestInterface().exploreUWPP(null,
                null, null, null, null, null,
                Collections.singletonList(selectionId), null, null, null, null,
                null, currentCountry, selectedState, null, null, null, null,
                null, null, null, null, null, null,
                0, null, null, null, Boolean.TRUE, null, null, false, null, null,
                null, true, false, null).execute();
    }

    @Override
    public int getCardIconRes() {
        return R.drawable.ic_latest_vintage_24;
    }

    @Override
    public int getSubtitleRes() {
        return R.string.this_wine_has_just_appeared_on_sale_from_this_merchant;
    }

    @Override
    public int getTitleRes() {
        return R.string.top_rated_red_on_sale;
    }

    @Override
    public String getAnalyticsLabel() {
        return "Super card top rated red on sale";
    }
}
