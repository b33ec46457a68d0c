package com.soltator.activities;

import com.soltator.databasemanager.vivinomodels.UserVintageDao;

/**
 * The signed-in user's wines: every wine they scanned, rated, wishlisted or cellared, newest
 * first, one row per wine (its latest vintage).
 */
public class MyWinesActivity extends BaseWineListActivity {

    @Override
    public String getListName() {
        return "My wines";
    }

    /** SQL ordering of the list: newest first. */
    @Override
    public String getListId() {
        return "UV." + UserVintageDao.Properties.Created_at.columnName + " DESC";
    }

    /** SQL condition of the list: all the user's wines, once each. */
    @Override
    public String getListSubtitle() {
        return "UV." + UserVintageDao.Properties.Local_id.columnName + " IS NOT NULL" + buildLatestVintageFilter();
    }

    @Override
    public boolean isSearchEnabled() {
        return true;
    }
}
