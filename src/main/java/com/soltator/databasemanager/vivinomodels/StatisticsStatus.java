package com.soltator.databasemanager.vivinomodels;

/**
 * Whether enough ratings exist for statistics to be shown.
 */
public enum StatisticsStatus {
    BELOW_THRESHOLD
}
