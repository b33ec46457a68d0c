package com.soltator.jsonModels;

/**
 * A reason a user can report content for, as the report screen lists it.
 */
public class UGCReportType {
    public long id;
    public String description;
}
