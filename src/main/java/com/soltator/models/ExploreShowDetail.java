package com.soltator.models;

import androidx.collection.LongSparseArray;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.restmanager.vivinomodels.ReviewBackend;

import java.util.Currency;
import java.util.Map;
import java.util.Set;

/**
 * One result row of an explore item: the vintage with the prices, reviews and query it shares
 * with the other rows; the last row carries showAll.
 */
public class ExploreShowDetail extends ChapterContentItemBase {
    public Vintage vintage;
    public LongSparseArray<PriceAvailabilityResponse.Price> priceMap;
    public Currency currency;
    public String url;
    public int recordsMatched;
    public Map<Long, ReviewBackend> reviewMap;
    public Set<Long> failedReviews;
    public boolean showAll;
}
