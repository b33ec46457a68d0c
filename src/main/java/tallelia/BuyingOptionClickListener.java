/*
 * Handles a tap on an online merchant's buying option. Each click starts a background thread that
 * loads the vintage from the local database, gathers rating, review, price and merchant details
 * with fallbacks for missing data, records one analytics event and posts a counter event.
 * Meanwhile, on the calling thread, the checkout URL is cleaned and posted on EventBus with the
 * merchant, and a price-click event is sent through the API service.
 */
package tallelia;

import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.jsonModels.MerchantWithCheckoutPrices;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;
import com.soltator.restmanager.vivinomodels.MerchantBackend;
import com.soltator.views.TextUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.HashMap;
import java.util.List;

import analytics.Analytics;
import app.callback.ResponseCallback;
import database.DaoProvider;
import app.holder.FourStrings;
import app.holder.StringDoublePair;
import app.network2.ApiProvider;
import app.util2.ImageUrls;
import app.util2.VintageHelper;

public class BuyingOptionClickListener implements View.OnClickListener {
    public final CheckoutPriceBackend checkoutPrice;
    public final long vintageId;
    public final MerchantBackend merchant;
    public final List checkoutMerchants;
    public final List merchantPrices;
    public final long otherVintageId;

    /**
     * merchantPrices is cast to a list of MerchantWithCheckoutPrices when iterated, and
     * checkoutMerchants is read only for its size, so both lists must be non-null.
     */
    public BuyingOptionClickListener(final OnlineItemViewHolder holder, long vintageId, MerchantBackend merchant, CheckoutPriceBackend checkoutPrice, long otherVintageId, List checkoutMerchants, List merchantPrices) {
        this.vintageId = vintageId;
        this.merchant = merchant;
        this.checkoutPrice = checkoutPrice;
        this.otherVintageId = otherVintageId;
        this.checkoutMerchants = checkoutMerchants;
        this.merchantPrices = merchantPrices;
    }

    @Override
    public void onClick(View v) {
        // The database queries and analytics run on a new plain Thread; the URL, EventBus post and
        // API call after start() run at once and do not wait for it.
        new Thread() {
            @Override
            public void run() {
                Vintage vintage = DaoProvider.getVintageDao().load(vintageId);
                // When no vintage exists for vintageId, nothing is tracked or posted from this
                // thread.
                if (vintage != null) {
                    boolean alternateVintage = false;

                    int i = 0;
                    if (otherVintageId != vintageId) {
                        alternateVintage = true;
                    }

                    Float avgRate = 0.0F;
                    Integer totalRating = 0;
                    // Without local statistics the event reports an average of 0.0 and a count of
                    // 0.
                    if (vintage.getLocal_statistics() != null) {
                        avgRate = vintage.getLocal_statistics().getRatings_average();
                        totalRating = vintage.getLocal_statistics().getRatings_count();
                    }

                    // Newest review of this vintage, ordered by creation date
                    QueryBuilder reviewQuery = DaoProvider.getReviewDao().queryBuilder();
                    reviewQuery.where(ReviewDao.Properties.VintageId.eq(vintage.getId()));
                    Review review = (Review) reviewQuery.orderDesc(ReviewDao.Properties.Created_at).limit(1).unique();
                    // With no review for this vintage the user rating is reported as 0.0.
                    Float userRate = review != null ? review.getRating() : 0.0F;

                    // Counts entries whose merchant status is 2; the loop variable shadows the
                    // merchant field only inside the loop, so the code after it reads the field
                    // again.
                    for (MerchantWithCheckoutPrices merchant : (List<MerchantWithCheckoutPrices>) merchantPrices) {

                        if (merchant.merchant.getStatus() == 2) {
                            i++;
                        }
                    }

                    Long retailerId = 0L;
                    String retailerName;
                    int status;
                    // The outer catch covers failures of getId or getName, setting the name to ""
                    // and status to 0, and retailerId stays 0 only if getId itself failed; a
                    // failure in getStatus alone keeps the id and name and sets status 0.
                    try {
                        retailerId = merchant.getId();
                        retailerName = merchant.getName();
                        try {
                            status = merchant.getStatus();
                        } catch (Exception e) {
                            status = 0;
                        }
                    } catch (Exception e) {
                        retailerName = "";
                        status = 0;
                    }

                    double retailerPrice = 0.0;
                    String retailerPriceCurrency = "";
                    // The currency stays "" whenever checkoutPrice or its currency is missing, but
                    // the amount stays 0.0 only when reading it failed, so a known amount with no
                    // currency is still sent.
                    try {
                        retailerPrice = checkoutPrice.amount;
                        retailerPriceCurrency = checkoutPrice.currency.getCurrencyCode();
                    } catch (Exception e) {
                        // missing price data is reported with the defaults
                    }

                    // avg_price and currency are filled only when price availability, its currency
                    // and its median are all present, else both are ""; winery, region and
                    // winestyle fall back to "" when their objects are null.
                    Analytics.getInstance().track(Analytics.AnalyticsEvent.BUYING_OPTIONS_BUTTON_ONLINE_MERCHANT,
                            "wine_name", vintage.getLocal_wine().getName(),
                            "winery_name", vintage.getLocal_wine().getLocal_winery() != null ? vintage.getLocal_wine().getLocal_winery().getName() : "",
                            "vintage_name", vintage.getName(),
                            "avg_rate", avgRate,
                            "avg_price", vintage.getPriceAvailability() != null && vintage.getPriceAvailability().getCurrency() != null && vintage.getPriceAvailability().getMedian() != null ? TextUtils.avgPriceFormatter(vintage.getPriceAvailability().getMedian().getAmount(), vintage.getPriceAvailability().getCurrency(), CoreApplication.locale) : "",
                            "currency", vintage.getPriceAvailability() != null && vintage.getPriceAvailability().getCurrency() != null && vintage.getPriceAvailability().getMedian() != null ? vintage.getPriceAvailability().getCurrency().getCurrencyCode() : "",
                            "total_rating", totalRating,
                            "type", String.valueOf(vintage.getLocal_wine().getType_id()),
                            "user_rate", userRate,
                            "winery", vintage.getLocal_wine().getLocal_winery() != null ? vintage.getLocal_wine().getLocal_winery().getName() : "",
                            "region", vintage.getLocal_wine().getLocal_region() != null ? vintage.getLocal_wine().getLocal_region().getName() : "",
                            "country", VintageHelper.getCountryName(vintage),
                            "winestyle", vintage.getLocal_wine().getWineStyle() != null ? vintage.getLocal_wine().getWineStyle().getName() : "",
                            "retailer_id", retailerId,
                            "retailer_name", retailerName,
                            "retailer_price", retailerPrice,
                            "retailer_price_currency", retailerPriceCurrency,
                            "Status", status,
                            "alternate vintage", alternateVintage,
                            "Number of preferred merchants", i,
                            "Number of soltator checkout merchants", checkoutMerchants.size());

                    // Posts a count of 1.0 for this event name on the default EventBus after
                    // tracking.
                    EventBus.getDefault().post(new StringDoublePair("Event occurrences Wine - Button -  Online retailer", 1.0));
                }
            }
        }.start();

        // Spaces are percent-encoded and escaped "&amp;" is turned back into "&".
        String url = ImageUrls.normalize(checkoutPrice.url).replace(" ", "%20").replace("&amp;", "&");
        // Posts the cleaned URL together with the merchant's name, the label "Merchant", its id
        // and the screen name for EventBus subscribers.
        EventBus.getDefault().post(new FourStrings(url, merchant.getName(), "Merchant", String.valueOf(merchant.getId()), merchant.getName(), "BuyingOptionActivity"));

        // Reports the click for this checkout price id with an empty map; ResponseCallback handles
        // the asynchronous reply.
        ApiProvider.getInstance().getService().sendPriceClickEvent(checkoutPrice.id, new HashMap()).enqueue(new ResponseCallback());
    }
}
