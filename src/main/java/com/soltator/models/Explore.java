package com.soltator.models;

import androidx.collection.LongSparseArray;

import com.google.gson.annotations.SerializedName;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;

import java.util.Currency;
import java.util.List;

/**
 * An explore custom view of a chapter: the query and how many wines to show. The app runs the
 * query and keeps the results (vintages, prices, currency, total matched) here.
 */
public class Explore extends ChapterContentItemBase {
    @SerializedName("explore_query")
    public String exploreQuery;
    @SerializedName("number_of_wines")
    public int numberOfWines;
    @SerializedName("show_all")
    public boolean showAll;

    public transient String url;
    public transient boolean callComplete;
    public transient int recordsMatched;
    public transient List<Vintage> vintages;
    public transient LongSparseArray<PriceAvailabilityResponse.Price> priceMap;
    public transient Currency currency;
}
