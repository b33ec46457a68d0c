package app.callbacks4;

import com.soltator.databasemanager.vivinomodels.UserVintage;

import rx.functions.Func1;

/** Steps applied to greenDAO rx query results. */
public final class QueryFunctions {
    /** The result of a unique() user vintage query, typed (null when there is no row). */
    public static final Func1<Object, UserVintage> MAPPER = result -> (UserVintage) result;

    private QueryFunctions() {
    }
}
