package com.soltator.jsonModels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import soltator.web.app.R;

/**
 * A reason for leaving or pausing a wine club, with its icon and any finer sub-reasons.
 */
public class WineClubReason implements Serializable {
    public Integer id;
    public String text;
    @SerializedName("icon_type")
    public IconType iconType;
    @SerializedName("sub_reasons")
    public ArrayList<WineClubReason> subReasons;

    /**
     * Icons a reason can show, each with its drawable.
     */
    public enum IconType {
        PRICE(R.drawable.ic_discount_sticker_24dp),
        WINES(R.drawable.ic_bottle_fill_24),
        DELIVERY(R.drawable.ic_delivery_problem),
        TIMING(R.drawable.ic_date_28);

        public final int drawableId;

        IconType(int drawableId) {
            this.drawableId = drawableId;
        }
    }
}
