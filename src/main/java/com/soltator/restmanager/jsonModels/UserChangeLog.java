package com.soltator.restmanager.jsonModels;

import com.google.gson.annotations.SerializedName;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;

import java.util.List;

/**
 * One page of the user's changed wines: the changed (or deleted) user vintages, and the
 * timestamp and ids to ask for the next page with (timestamp 0 on the last page).
 */
public class UserChangeLog {
    @SerializedName("user_vintages")
    public List<UserVintageBackend> userVintageBackendList;
    @SerializedName("next_page_timestamp")
    public long nextPageTimestamp;
    @SerializedName("next_page_exclude_ids")
    public List<Long> nextPageExcludeIds;
}
