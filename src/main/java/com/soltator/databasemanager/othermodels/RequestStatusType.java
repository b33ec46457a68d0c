package com.soltator.databasemanager.othermodels;

/**
 * State of a follow request sent to a user with restricted visibility.
 */
public enum RequestStatusType {
    none,
    pending,
    ignored
}
