package winery;

import com.soltator.databasemanager.vivinomodels.Winery;

import database.DaoProvider;

/** Stores wineries that the backend sends in the local Winery table. */
public final class WineryHelper {
    private WineryHelper() {
    }

    /** Inserts the winery, or replaces the stored one with the same id. */
    public static void saveWinery(Winery winery) {
        DaoProvider.getDaoSession().getWineryDao().insertOrReplace(winery);
    }
}
