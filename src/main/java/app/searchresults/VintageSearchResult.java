package app.searchresults;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;

/**
 * A wine found by a text search: the vintage and its best price, if it has one.
 */
public class VintageSearchResult {
    public final Vintage vintage;
    private final PriceAvailabilityResponse.Price price;

    public VintageSearchResult(Vintage vintage, PriceAvailabilityResponse.Price price) {
        this.vintage = vintage;
        this.price = price;
    }

    public long getId() {
        return vintage.getId();
    }

    /** The best price, or null. */
    public PriceAvailabilityResponse.Price getPrice() {
        return price;
    }
}
