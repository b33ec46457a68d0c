package com.soltator.databasemanager.othermodels;

/**
 * What the actor of an activity did.
 */
public enum ActivityVerb {
    reviewed
}
