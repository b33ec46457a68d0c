package com.soltator.databasemanager.vivinomodels;

/**
 * Whether a wine preference was declared by the user or inferred from the user's ratings.
 */
public enum TypeOf {
    DECLARED,
    INFERRED
}
