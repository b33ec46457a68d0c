package com.soltator.jsonModels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

/**
 * One box of a wine club subscription: its state, when it is scheduled, and once ordered the
 * purchase order it became (fromPreview when it holds the wines of the preview the user saw).
 */
public class WineClubBox implements Serializable {
    public long id;
    public BoxStatus status;
    @SerializedName("scheduled_for")
    public Date scheduledFor;
    @SerializedName("purchase_order_id")
    public String purchaseOrderId;
    @SerializedName("from_preview")
    public boolean fromPreview;
}
