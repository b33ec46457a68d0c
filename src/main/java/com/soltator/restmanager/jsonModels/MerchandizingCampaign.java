package com.soltator.restmanager.jsonModels;

import com.google.gson.annotations.SerializedName;
import com.soltator.databasemanager.vivinomodels.Vintage;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;

/**
 * A merchandizing campaign of the market page (article, bazooka, mixed case, explore or vintage
 * band): its texts and images, where it goes, and for cases the filters to load the case with.
 * The loaded case or vintages are kept on it once fetched.
 */
public class MerchandizingCampaign implements Serializable {
    public MerchandizingConfig config;
    public String type;
    @SerializedName("cms_content_id")
    public Long cmsContentId;
    public String headline;
    @SerializedName("headline_color")
    public String headlineColor;
    public String subheader;
    public String pitch;
    public String content;
    public String deeplink;
    @SerializedName("action_button")
    public String actionButton;
    public Image image;
    @SerializedName("card_background_image")
    public String cardBackgroundImage;
    @SerializedName("card_foreground_image")
    public String cardForegroundImage;
    @SerializedName("case_background_image")
    public String caseBackgroundImage;
    @SerializedName("case_parameters")
    public CaseParameters caseParameters;

    public transient MixedCase loadedMixedCase;
    public transient List<Vintage> loadedVintages;

    /**
     * Kinds of campaigns the market page shows.
     */
    public enum Type {
        ARTICLE, BAZOOKA, CASE, EXPLORE_BAND, VINTAGES_LIST_BAND
    }

    /**
     * The campaign's kind (type named in any case), or null for a missing or unknown one.
     */
    public Type getType() {
        if (type == null) {
            return null;
        }
        try {
            return Type.valueOf(type.toUpperCase(Locale.US));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * The campaign image, by the media it is made for.
     */
    public static class Image implements Serializable {
        public String mobile;
    }
}
