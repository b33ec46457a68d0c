/*
 * Supplies SuperCardBand with a request for the shop's wines of the given styles, best rated
 * first, together with the card's icon, title, subtitle and analytics label; the parent handles
 * the response and the tracking of shown wines.
 */
package upsell;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.soltator.marketsection.R;
import com.soltator.restmanager.vivinomodels.ExploreResult;

import java.io.IOException;
import java.util.List;

import analytics.Analytics;
import app.network2.ApiProvider;
import app.util2.ScreenSource;
import cart.upsell.SuperCardBand;
import http.ApiResponse;
import sections.BinderHost;

/** Upsell card: the shop's best rated wine of the styles already in the cart, not shown elsewhere. */
public class WineStyleBand extends SuperCardBand {
    public final List<Long> wineStyleIds;

    public WineStyleBand(SuperCardBand.ShownWinesTracker listener, BinderHost host, FragmentActivity activity, FragmentManager manager,
                         long merchantId, Analytics.AnalyticsEvent event, ScreenSource options, List<Long> wineStyleIds) {
        super(listener, host, activity, manager, merchantId, event, options);
        this.wineStyleIds = wineStyleIds;
        // TAG is reassigned after super returns, so this subclass's simple name replaces whatever
        // the parent stored there.
        TAG = WineStyleBand.class.getSimpleName();
    }

    @Override
    public ApiResponse<ExploreResult> fetchExplore() throws IOException {
        // Null or empty style ids make no request and return a null response.
        if (wineStyleIds == null || wineStyleIds.isEmpty()) {
            return null;
        }
        // selectionId comes from the parent; with styles 3 and 7 the URL ends in
        // merchant_id=<id>&wine_style_ids[]=3&wine_style_ids[]=7, one repeated parameter per
        // style.
        StringBuilder url = new StringBuilder("explore/vintages?order_by=ratings_average&order=desc&merchant_id=").append(selectionId);
        for (Long id : wineStyleIds) {
            url.append("&wine_style_ids[]=").append(id);
        }
        return ApiProvider.getInstance().getApi().explore(url.toString(), 10).execute();
    }

    @Override
    public int getCardIconRes() {
        return R.drawable.positive_response_20dp;
    }

    @Override
    public String getAnalyticsLabel() {
        return "Super card more of your styles";
    }

    @Override
    public int getSubtitleRes() {
        return R.string.picked_based_on_your_preferences;
    }

    @Override
    public int getTitleRes() {
        return R.string.upsell_more_of_your_styles;
    }
}
