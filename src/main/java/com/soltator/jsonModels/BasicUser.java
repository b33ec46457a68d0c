package com.soltator.jsonModels;

import com.google.gson.annotations.SerializedName;
import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.vivinomodels.UserRelationship;
import com.soltator.restmanager.vivinomodels.WineImageBackend;

/**
 * A user as the user search socket returns it: enough to show a row in a user list.
 */
public class BasicUser {
    public Long id;
    public String alias;
    public WineImageBackend image;
    public UserVisibility visibility;
    @SerializedName("relationship")
    public UserRelationship userRelationship;
    @SerializedName("statistics")
    public UserStatisticsBasic userStatistics;
}
