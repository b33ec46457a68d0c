package com.soltator.requestbodies;

import com.google.gson.annotations.SerializedName;
import com.soltator.databasemanager.vivinomodels.Place;

/**
 * Body of adding a wine to the user's wines: where it was had, the label scan it came from, the
 * price paid and the user's note.
 */
public class AddWineBody {
    public Place place;
    @SerializedName("label_scan_id")
    public Long labelScanId;
    public Price price;
    public String personal_note;

    public AddWineBody(Place place, Long labelScanId, Price price, String personalNote) {
        this.place = place;
        this.labelScanId = labelScanId;
        this.price = price;
        this.personal_note = personalNote;
    }
}
