package core;

import com.soltator.databasemanager.vivinomodels.UserVintageUnified;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

/**
 * Settings of the user's-wines list queries.
 */
public final class UserVintageQueries {
    /** The extra cursor columns a plain list query adds: none. */
    public static final Set<UserVintageUnified.CustomColumns> defaultColumns =
            Collections.unmodifiableSet(EnumSet.noneOf(UserVintageUnified.CustomColumns.class));

    private UserVintageQueries() {
    }
}
