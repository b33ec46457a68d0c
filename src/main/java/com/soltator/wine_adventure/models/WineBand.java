package com.soltator.wine_adventure.models;

import java.io.Serializable;

/**
 * A band of wines in an adventure chapter, prepared before the chapter shows.
 */
public class WineBand implements Serializable {
    /** The ids of the band's vintages, in order. */
    @com.google.gson.annotations.SerializedName("vintage_ids")
    public java.util.List<Long> vintageIds;
    /** The band's vintages, once prepared (adventure.ChapterLoader.prepareBand). */
    public transient java.util.List<com.soltator.databasemanager.vivinomodels.Vintage> vintages;
}
