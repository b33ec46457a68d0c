package com.soltator.jsonModels;

/**
 * Answer to a label image upload: "Created" when accepted, the processing id to poll with, and
 * after how many milliseconds matches can be asked for.
 */
public class BasicLabelScan {
    public String status;
    public String processing_id;
    public int matches_after_msec;
}
