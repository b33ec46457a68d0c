/*
 * Loads the user's mixed cases for the current country and state and, when any exist, shows a
 * banner holding the first one. Its action logs an "Open case" event and opens that case on the
 * mixed case screen, which is started by class name. loadItems sets the loading flag before making
 * the request.
 */
package app.market.band;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.soltator.CoreApplication;
import com.soltator.marketsection.R;
import com.soltator.restmanager.jsonModels.MixedCase;
import com.soltator.restmanager.jsonModels.MixedCases;

import java.io.IOException;

import analytics.Analytics;
import app.callbacks.ResultCallback;
import app.network2.ApiProvider;
import bands.BandType;
import http.ApiResponse;
import nq.MarketContext;

/**
 * The mixed cases banner of the market: shown when a mixed case was put together for the user;
 * opens it. The market places it at the position set in remote config (mixed_cases_shop_position).
 */
public class ScanBand extends BannerBand<MixedCase> {
    /**
     * The screen is named by a string and set with setClassName, so this band never references the
     * activity class itself.
     */
    public static final String MIXED_CASE_ACTIVITY = "com.soltator.marketsection.activities.MixedCaseActivity";

    public final FragmentActivity activity;
    /** Set once loading has started, so the band is loaded at most once per market. */
    public boolean loading;

    public ScanBand(MarketContext context, FragmentActivity activity) {
        super(context);
        this.activity = activity;
    }

    @Override
    public BandType getBandType() {
        return BandType.MIXED_CASES;
    }

    @Override
    public synchronized void loadItems(ResultCallback callback) throws IOException {
        // Set before the request, so the flag is already true if the call throws.
        loading = true;
        // Only the user id, country code and state code are passed; every other filter argument is
        // left null.
        ApiResponse<MixedCases> response = ApiProvider.getInstance().getApi().getUserMixedCases(CoreApplication.getAppUserId(),
                null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                ApiProvider.getCountryCode(), ApiProvider.getStateCode()).execute();
        MixedCases cases = response.isSuccessful() ? response.body : null;
        // A failed response, a missing list or an empty list all give onError, so the band gets no
        // row.
        if (cases == null || cases.mixed_cases == null || cases.mixed_cases.isEmpty()) {
            callback.onError();
            return;
        }
        // Only the first mixed case is used, even when several come back.
        callback.onResult(cases.mixed_cases.get(0));
    }

    @Override
    public void bindViewHolder(BannerViewHolder holder, int position) {
        // Held in a final local so the click lambda opens the case of the row it was bound with.
        final MixedCase mixedCase = getItem(position);
        holder.show(null, activity.getString(R.string.mixed_cases_banner_title),
                activity.getString(R.string.mixed_cases_banner_message),
                activity.getString(R.string.mixed_cases_banner_action), view -> {
                    trackEvent(Analytics.AnalyticsEvent.MARKET_ACTION_BAND, "Action", "Open case");
                    Intent intent = new Intent();
                    intent.setClassName(activity, MIXED_CASE_ACTIVITY);
                    intent.putExtra("mixed_case", mixedCase);
                    intent.putExtra("mixed_case_source", "market_banner");
                    activity.startActivity(intent);
                });
    }

    @Override
    public String getBandName() {
        return "Mixed cases banner";
    }
}
