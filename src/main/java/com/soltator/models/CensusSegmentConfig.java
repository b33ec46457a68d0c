package com.soltator.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The census (in-app survey) set up for one country of a segment; handed to the census dialog:
 * its invitation text and the survey's address.
 */
public class CensusSegmentConfig implements Serializable {
    public String title;
    public String message;
    @SerializedName("survey_url")
    public String surveyUrl;
}
