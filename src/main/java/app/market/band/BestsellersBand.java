/*
 * Fills a wine strip band with the market's wines that have the most ratings and a price
 * available, taken from the explore endpoint. The parent band calls loadWines, and the titles come
 * from string resources.
 */
package app.market.band;

import androidx.fragment.app.FragmentActivity;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.marketsection.R;

import java.io.IOException;
import java.util.List;

import app.network2.ApiProvider;
import bands.BandType;
import nq.MarketContext;

/**
 * The shop's most popular wines: those with the most ratings among the wines that can be bought
 * in the user's market.
 */
public class BestsellersBand extends WineStripBand {

    public BestsellersBand(MarketContext context, FragmentActivity activity) {
        super(context, activity);
    }

    @Override
    public BandType getBandType() {
        return BandType.BESTSELLERS;
    }

    @Override
    public List<Vintage> loadWines() throws IOException {
        // The state code narrows the query only when it is known. With null, the query is sent
        // without any state_code parameter.
        String state = ApiProvider.getStateCode();
        return explore("explore/vintages?order_by=ratings_count&order=desc&price_availability=vc"
                + (state != null ? "&state_code=" + state : ""));
    }

    @Override
    public String getTitle() {
        return activity.getString(R.string.bestsellers);
    }

    @Override
    public String getSubtitle() {
        return activity.getString(R.string.bestsellers_subtitle);
    }

    @Override
    public String getBandName() {
        return "Bestsellers";
    }
}
