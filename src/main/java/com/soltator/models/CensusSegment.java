package com.soltator.models;

import java.util.Map;

/**
 * A group of users a census can target: whether it is on, and its census per country code.
 */
public class CensusSegment {
    public boolean enabled;
    public Map<String, CensusSegmentConfig> countries;
}
