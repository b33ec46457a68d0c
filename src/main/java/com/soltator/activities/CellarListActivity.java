/*
 * Shows the user's cellar by configuring BaseWineListActivity with SQL fragments over the
 * user-vintage alias UV. It enables search and marks rows with the was-added-to-cellar action
 * type.
 */
package com.soltator.activities;

import android.os.Bundle;

import app.search.WineListType;

import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.UserVintageUnified;

import soltator.web.app.R;

public class CellarListActivity extends BaseWineListActivity {

    @Override
    public String getListId() {
        // Orders by cellared_at, falling back to created_at when cellared_at is null, newest
        // first.
        return "CASE WHEN UV." + UserVintageDao.Properties.Cellared_at.columnName + " IS NOT NULL THEN UV." + UserVintageDao.Properties.Cellared_at.columnName + " ELSE UV." + UserVintageDao.Properties.Created_at.columnName + " END DESC";
    }

    @Override
    public String getListName() {
        return "My cellar";
    }

    @Override
    public String getListSubtitle() {
        // Keeps rows whose cellar count is above zero, plus whatever condition
        // buildLatestVintageFilter appends.
        return "UV." + UserVintageDao.Properties.Cellar_count.columnName + " > 0" + buildLatestVintageFilter();
    }

    @Override
    public WineListType getListType() {
        return WineListType.MYCOLLECTION_WINES;
    }

    @Override
    public int getEmptyLayoutId() {
        return R.layout.no_wines_cellar;
    }

    @Override
    public boolean isSearchEnabled() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wineListFragment.adapter.showActionType = true;
        wineListFragment.adapter.actionType = UserVintageUnified.ActionType.WAS_ADDED_CELLAR;
    }
}
