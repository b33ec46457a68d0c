package com.soltator.restmanager.vivinomodels;

import com.google.gson.annotations.SerializedName;
import com.soltator.databasemanager.othermodels.Statistics;
import com.soltator.databasemanager.vivinomodels.Region;

import java.util.List;

/**
 * A region as the backend sends it: the stored Region columns plus its parents (nearest first),
 * sub-regions, grape ids and wine and winery counts.
 */
public class RegionBackend extends Region {
    @SerializedName("parent_regions")
    public List<RegionBackend> parentRegions;
    @SerializedName("sub_regions")
    public List<RegionBackend> subRegions;
    public List<Long> grapes;
    public Statistics statistics;
}
