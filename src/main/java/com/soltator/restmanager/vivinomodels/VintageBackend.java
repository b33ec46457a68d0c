package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.Vintage;

/**
 * A vintage as the backend sends it: the stored Vintage columns plus its wine and image (and its highlights when asked for).
 */
public class VintageBackend extends Vintage {
    public WineBackend wine;
    public WineImageBackend image;
    /** The vintage's ratings (stored as its VintageStatistics). */
    public com.soltator.databasemanager.vivinomodels.VintageStatistics statistics;
    /** Sent when asked for with include_highlights. */
    public java.util.List<WineHighlightBackend> highlights;
}
