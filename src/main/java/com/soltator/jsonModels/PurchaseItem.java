package com.soltator.jsonModels;

import com.google.gson.annotations.SerializedName;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * One line of a purchase order: the vintage, the bottle count and the price per bottle.
 */
public class PurchaseItem implements Serializable {
    public VintageBackend vintage;
    @SerializedName("bottle_count")
    public int bottleCount;
    public BigDecimal unit_price;
}
