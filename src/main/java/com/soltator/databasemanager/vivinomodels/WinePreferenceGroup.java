package com.soltator.databasemanager.vivinomodels;

/**
 * Whether the user is interested in a style, region or grape or not.
 */
public enum WinePreferenceGroup {
    INTERESTED,
    UNINTERESTED
}
