package uo;

import com.soltator.databasemanager.othermodels.PriceAvailabilityType;
import com.soltator.models.PairF;

import java.util.Currency;
import java.util.List;

/**
 * The filters of one explore search (ExploreResultsActivity, built by ActivityTask): filter ids,
 * rating and price bounds, taste ranges, and which kind of offers to show. Null means "any".
 */
public class ExploreQuery {
    public List<Long> primaryFilterIds;
    public List<Long> secondaryFilterIds;
    public Float minRating;
    public Float priceMin;
    public Float priceMax;
    public Currency currency;
    public PairF acidity;
    public PairF fizziness;
    public PairF intensity;
    public PairF sweetness;
    public PairF tannin;
    /** 0 in xdo mode, else null. */
    public Integer xdoFilter;
    public PriceAvailabilityType priceAvailabilityType;
    /** A further filter id the screen was opened with (merchant storefront filter). */
    public Long additionalFilter;
    public boolean vcOnly;
}
