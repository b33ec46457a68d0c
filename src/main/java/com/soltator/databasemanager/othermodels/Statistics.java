package com.soltator.databasemanager.othermodels;

import com.google.gson.annotations.SerializedName;
import com.soltator.databasemanager.vivinomodels.StatisticsStatus;

import java.io.Serializable;

/**
 * Rating statistics of a wine, vintage or region as sent by the server.
 */
public class Statistics implements Serializable {

    @SerializedName("ratings_average")
    public Float ratingsAverage;

    @SerializedName("ratings_count")
    public Integer ratingsCount;

    /** Whether there are enough ratings for the average to be shown. */
    public StatisticsStatus status;

    @SerializedName("wines_count")
    public int winesCount;

    @SerializedName("wineries_count")
    public int wineriesCount;
}
