/*
 * Fetches recommended wine style ids for the current user and shows a random handful of them.
 * loadItems makes a blocking network request, drops null ids and shuffles the rest. It keeps at
 * most five, then passes them to respondWithItems. Any failed response or empty result goes to
 * onError.
 */
package app.market.band;

import http.ApiResponse;
import androidx.fragment.app.FragmentActivity;

import com.soltator.CoreApplication;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.callbacks.ResultCallback;
import bands.BandType;
import app.util2.ScreenSource;
import nq.MarketContext;
import app.network2.ApiProvider;
import analytics.Analytics;

public class ExploreSomethingNewBand extends BaseMarketBand {

    public ExploreSomethingNewBand(MarketContext context, FragmentActivity activity, Analytics.AnalyticsEvent event) {
        super(context, activity,event);
    }

    @Override
    public BandType getBandType() {
        return BandType.EXPLORE_SOMETHING_NEW;
    }

    @Override
    public synchronized void loadItems(ResultCallback callback) throws IOException {
        // execute returns the response directly, so this method waits for the network and must not
        // run on the main thread; an IOException propagates to the caller.
        ApiResponse response = ApiProvider.getInstance().getService().getUsersWineStylesRecommendation(CoreApplication.getAppUserId()).execute();
        if (response.isSuccessful()) {
            List<Integer> randomUserWineStyleIdsRecommendationResponse = (List<Integer>) response.body;
            if (!randomUserWineStyleIdsRecommendationResponse.isEmpty()) {
                List<Long> wineStyleIds = new ArrayList<>();
                for (Integer wineStyleIdResponse : randomUserWineStyleIdsRecommendationResponse) {
                    // Null ids are skipped; if every id is null, an empty list still reaches
                    // respondWithItems.
                    if (wineStyleIdResponse != null) {
                        wineStyleIds.add(Long.valueOf(wineStyleIdResponse));
                    }
                }
                // Shuffling before the cut picks a random five; for example, 8 returned ids yield
                // 5 chosen at random.
                Collections.shuffle(wineStyleIds);

                if (wineStyleIds.size() > 5) {
                    wineStyleIds = wineStyleIds.subList(0, 5);
                }
                respondWithItems(callback, wineStyleIds, BandType.EXPLORE_SOMETHING_NEW);
            } else {
                callback.onError();
            }
        } else {
            callback.onError();
        }
    }

    @Override
    public ScreenSource getBandKind() {
        return ScreenSource.MARKET_EXPLORE_SOMETHING_NEW;
    }

    @Override
    public String getSubtitle(String subtitle) {
        // Uses the supplied text unchanged as the subtitle.
        return subtitle;
    }

    @Override
    public Long getSourceId() {
        return null;
    }

    @Override
    public String getBandName() {
        return "Explore something new";
    }
}
