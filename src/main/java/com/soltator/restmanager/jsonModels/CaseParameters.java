/*
 * Gson fills these filters from the snake_case keys named on each field. Every field is a boxed or
 * list type, so a key missing from the JSON leaves it null. It is Serializable so it can travel
 * inside the Serializable MerchandizingCampaign that holds it.
 */
package com.soltator.restmanager.jsonModels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The filters of a mixed case campaign, passed on when the user's mixed cases are fetched.
 */
public class CaseParameters implements Serializable {
    @SerializedName("wine_style_id")
    public Long wineStyleId;
    @SerializedName("max_case_price")
    public Float maxCasePrice;
    @SerializedName("min_bottle_price")
    public Float minBottlePrice;
    /**
     * Boxed, so null (not sent) is told apart from false.
     */
    @SerializedName("offers_only")
    public Boolean offersOnly;
    @SerializedName("min_rating")
    public Float minRating;
    @SerializedName("merchant_id")
    public Long merchantId;
    @SerializedName("wine_type_ids")
    public List<Integer> wineTypeIds;
    @SerializedName("country_codes")
    public List<String> countryCodes;
    @SerializedName("grape_ids")
    public List<Long> grapeIds;
    @SerializedName("grape_filter")
    public String grapeFilter;
    @SerializedName("region_ids")
    public List<Long> regionIds;
}
