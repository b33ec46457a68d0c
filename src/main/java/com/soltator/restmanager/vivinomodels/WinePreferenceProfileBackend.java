package com.soltator.restmanager.vivinomodels;

import com.google.gson.annotations.SerializedName;

/**
 * The user's wine preference profile; its price preferences give the mean bottle price.
 */
public class WinePreferenceProfileBackend {
    @SerializedName("price_preferences")
    public PricePreferences pricePreferences;

    /** Styles, regions and grapes the user likes (declared or inferred from the ratings). */
    public java.util.List<UserWinePreferenceBackend> interested;

    /** Styles, regions and grapes the user does not like. */
    public java.util.List<UserWinePreferenceBackend> uninterested;

    /**
     * What the user usually pays per bottle.
     */
    public static class PricePreferences {
        public float mean;
    }
}
