package com.soltator.restmanager.vivinomodels;

import com.google.gson.annotations.SerializedName;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.Source;
import com.soltator.databasemanager.vivinomodels.TypeOf;

/**
 * One of the user's wine preferences: the object (style, grape, region...) it is about, whether
 * it was declared or learned, and what it was learned from.
 */
public class UserWinePreferenceBackend {
    @SerializedName("object_id")
    public long objectId;
    @SerializedName("object_type_id")
    public ObjectTypeId objectTypeId;
    @SerializedName("type_of")
    public TypeOf typeOf;
    public Source source;
}
