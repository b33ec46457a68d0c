package com.soltator.databasemanager.othermodels;

/**
 * Who may see a user's activity. Settings store the ordinal, so the order is fixed.
 */
public enum UserVisibility {
    all,
    authorized,
    none
}
