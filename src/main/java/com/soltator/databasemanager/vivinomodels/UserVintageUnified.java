package com.soltator.databasemanager.vivinomodels;

/**
 * Names used by the unified user-vintage list queries: the action a list shows and the extra
 * columns the queries add to their cursors.
 */
public class UserVintageUnified {

    /** What the user did with the wines a list shows. */
    public enum ActionType {
        WAS_RATED,
        WAS_ADDED_CELLAR
    }

    /** Extra cursor columns, named by name(). */
    public enum CustomColumns {
        SECTION
    }
}
