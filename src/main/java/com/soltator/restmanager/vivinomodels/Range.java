package com.soltator.restmanager.vivinomodels;

/**
 * A price range in whole currency units.
 */
public class Range {
    public int minimum;
    public int maximum;
}
