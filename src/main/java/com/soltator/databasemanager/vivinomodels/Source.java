package com.soltator.databasemanager.vivinomodels;

/**
 * What a wine preference was inferred from.
 */
public enum Source {
    RATINGS,
    SCANS,
    LOOKUPS
}
