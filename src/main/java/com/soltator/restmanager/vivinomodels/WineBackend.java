package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.LightWinery;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.databasemanager.vivinomodels.WineRanking;
import com.soltator.databasemanager.vivinomodels.WineStatistics;
import com.soltator.databasemanager.vivinomodels.Winery;

import java.util.List;

/**
 * A wine as the backend sends it: the stored Wine columns plus its winery, region, grape and food
 * ids, statistics, ranking, image and vintages (or just the best one).
 */
public class WineBackend extends Wine {
    public Winery winery;
    public RegionBackend region;
    public List<Long> grapes;
    public List<Long> foods;
    public WineStatistics statistics;
    public WineRanking rank;
    public LightWinery light_winery;
    public WineImageBackend image;
    public List<VintageBackend> vintages;
    public VintageBackend best_vintage;
}
