package com.soltator.databasemanager.vivinomodels;

/**
 * Kind of object a wine preference or ranking is about.
 */
public enum ObjectTypeId {
    STYLE,
    REGION,
    GRAPE
}
