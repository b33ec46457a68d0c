package com.soltator.databasemanager.othermodels;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * A promotion (e.g. an engagement card) with its texts, button label and background image URL.
 */
public class Promotion implements Serializable {

    public enum PromotionType {
        ENGAGEMENT_CARD
    }

    public PromotionType type;

    public String header;

    public String subheader;

    public String action_button;

    @SerializedName("background_image")
    public String backgroundImage;
}
