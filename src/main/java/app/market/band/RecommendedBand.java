/*
 * Builds the personalized recommendation band. Its title greets the user by the stored first name,
 * and its link image is the signed-in user's profile picture. loadItems reads the stored price
 * range and requests recommended vintages for the app user. It fills an ImagePlaceholders adapter
 * with them, asks CheckoutPriceUpdater to refresh prices for their ids, caches them and hands the
 * adapter to the callback. bindViewHolder then takes that adapter back through getItem and
 * attaches it to the holder's RecyclerView.
 */
package app.market.band;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.marketsection.R;
import com.soltator.restmanager.vivinomodels.PriceRange;
import com.soltator.views.BubblesTextureView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import analytics.Analytics;
import app.callbacks.ResultCallback;
import cache.CacheStore;
import session.SessionManager;
import nq.MarketContext;
import bands.BandType;
import bands.BandViews;
import app.network2.ApiProvider;
import app.tweets.ClickHandler;
import app.ui.ImagePlaceholders;
import app.ui.lists.TypedBand;
import app.util2.CheckoutPriceUpdater;
import app.util2.ImageUrls;
import app.util2.ScreenSource;
import app.util2.VintageHelper;
import http.ApiResponse;

public class RecommendedBand extends TypedBand {
    public static final int DEFAULT_VALUE = 0;
    public final FragmentActivity activity;

    public RecommendedBand(MarketContext context, FragmentActivity activity) {
        super(context);
        this.activity = activity;
    }

    @Override
    public BandType getBandType() {
        return BandType.RECOMMENDED_FOR_YOU;
    }

    @Override
    public String getTitle() {
        // The empty-string default sends a missing preference down the same path as an empty name.
        String name = CoreApplication.instance.getPreferences().getString("pref_key_first_name", "");

        if (!TextUtils.isEmpty(name)) {
            // With a stored name the title is formatted from a string resource that takes the name
            // as its argument.
            return activity.getString(R.string.recommended_for_you_user_title, name);
        } else {
            return activity.getString(R.string.recommended_for_you_title);
        }
    }

    @Override
    public String getSubtitle() {
        return activity.getString(R.string.recommended_for_you_subtitle);
    }

    /**
     * Returns null when no user is signed in, the user has no image id, or ImageUrls yields an
     * empty URL; otherwise the parsed URL.
     */
    @Override
    public Uri getLinkUri() {
        Uri retVal = null;

        User user = SessionManager.getUser();

        if (user != null && !TextUtils.isEmpty(user.getImage_id())) {
            String imageUrl = ImageUrls.getImageUrl(user.getImage_id());
            if (!TextUtils.isEmpty(imageUrl)) {
                retVal = Uri.parse(imageUrl);
            }
        }
        return retVal;
    }

    @Override
    public View.OnClickListener getImageClickListener(ImageView profileImage) {
        // The handler gets this band and the profile image view it is attached to.
        return new ClickHandler(this, profileImage, 14);
    }

    @Override
    public BubblesTextureView.Scheme getScheme() {
        return BubblesTextureView.Scheme.CASETTA;
    }

    @Override
    public int getIconRes() {
        return R.drawable.ic_user_placeholder_round;
    }

    @Override
    public synchronized void loadItems(final ResultCallback callback) throws IOException {
        // The range may be null; then both the minimum and the maximum are sent as null.
        PriceRange budget = app.prices.PriceRangeStore.getPriceRange();

        Analytics.AnalyticsEvent event;
        event = Analytics.AnalyticsEvent.MARKET_ACTION_BAND;

        // Budget bounds go out as Float values taken from the range's defaults, followed by the
        // app user id.
        final ApiResponse vintages = ApiProvider.getInstance().getService().getUserVintageRecommendations(CoreApplication.getAppUserId(), budget == null ? null : Float.valueOf(budget.defaults.minimum), budget == null ? null : Float.valueOf(budget.defaults.maximum), 20).execute();

        // An empty list counts as failure, so no band appears when there are no recommendations.
        if (vintages.isSuccessful() && ((List) vintages.body).size() > 0) {
            ImagePlaceholders placeholders = new ImagePlaceholders(activity, event, ScreenSource.MARKET_RECOMMENDED_FOR_YOU_ML, false, activity.getSupportFragmentManager(), BandType.RECOMMENDED_FOR_YOU);
            List<Vintage> vintageList = VintageHelper.toVintages((List) vintages.body);
            // Vintages are appended to the adapter's own list instead of replacing it; when that
            // list is null they are not added, though they are still cached and passed on.
            List<Vintage> items = placeholders.vintages;
            if (items != null) {
                items.addAll(vintageList);
                // refresh runs after the list changes so the adapter redraws with the added items.
                placeholders.refresh();
            }

            // Collects the vintage ids so that prices for all of them are refreshed in one call.
            ArrayList<Long> idList = new ArrayList<>(vintageList.size());
            for (Vintage vintage : vintageList) {
                idList.add(Long.valueOf(vintage.getId()));
            }
            CheckoutPriceUpdater.updatePrices(idList);

            // Analytics fields are set on the adapter after its items are in place.
            placeholders.trackingEnabled = true;
            placeholders.bandName = "Recommended for you - ML";
            placeholders.bandPosition = getBandPosition();
            CacheStore.cacheVintages(vintageList);
            callback.onResult(placeholders);
        } else {
            callback.onError();
        }
    }

    @Override
    public String getBandName() {
        return "Recommended for you - ML";
    }


    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BandViews.BandViewHolder vh = ((BandViews.BandViewHolder) holder);
        // The item is cast to ImagePlaceholders, the type loadItems passes to callback.onResult.
        ImagePlaceholders placeholders = (ImagePlaceholders) getItem(position);
        vh.recyclerView.setAdapter(placeholders);
    }

    @Override
    public BandViews.BandViewHolder createViewHolder(ViewGroup parent) {
        BandViews.BandViewHolder vh = super.createViewHolder(parent);
        // Also logs the layout label, besides band type and position, each time a holder is
        // created.
        Analytics.getInstance().track(Analytics.AnalyticsEvent.MARKET_SHOW_BAND, "Band type", "Recommended for you - ML", "Position of the band", getBandPosition()
                , "Layout" , "Perfect Bottles");
        return vh;
    }

}
