/*
 * Supplies the region kind of market card. getTitle loads the region for the card's object id and
 * stores it in the region field. getImageUri builds the wine image URL from that stored region.
 */
package app.market.band;

import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.soltator.databasemanager.vivinomodels.Region;

import database.DaoProvider;
import nq.MarketContext;
import app.util2.ImageUrls;

public class RegionCard extends MarketCard {
    public Region region;

    public RegionCard(MarketContext marketContext, FragmentActivity fragmentActivity) {
        super(marketContext, fragmentActivity, CardType.REGION);
    }

    @Override
    public String getTitle() {
        String name = "";
        // Storing the region here is what getImageUri depends on.
        region = DaoProvider.getRegionDao().load(mObjectId);
        if (region != null) {
            name = region.getName();
        }

        return name;
    }

    @Override
    public Uri getImageUri() {
        // Returns null until getTitle has loaded a region whose wine image has a location;
        // otherwise that location is expanded to a full URL.
        return (region != null && region.getWineImage() != null && region.getWineImage().getLocation() != null) ?
                Uri.parse(ImageUrls.getFullUrl(region.getWineImage().getLocation())) : null;
    }
}
