package com.soltator.jsonModels;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The box the user saw in the club preview, sent along with a subscription so the first box
 * holds the same wines.
 */
public class BoxPreview {
    @SerializedName("merchant_id")
    public long merchantId;
    public List<WineClubItem> items;
}
