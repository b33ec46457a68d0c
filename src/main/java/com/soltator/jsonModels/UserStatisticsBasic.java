package com.soltator.jsonModels;

import com.google.gson.annotations.SerializedName;

/**
 * The two counts a user list row shows.
 */
public class UserStatisticsBasic {
    @SerializedName("ratings_count")
    public int ratingsCount;
    @SerializedName("followers_count")
    public int followersCount;
}
