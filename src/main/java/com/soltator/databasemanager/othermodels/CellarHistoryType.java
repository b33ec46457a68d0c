package com.soltator.databasemanager.othermodels;

/**
 * Kind of cellar change: bottles added or drunk (stored by name, as raw SQL compares
 * against 'add' and 'consume').
 */
public enum CellarHistoryType {
    add,
    consume
}
