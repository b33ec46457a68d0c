/*
 * Configures the shared wine-list screen for the user's rated wines. It sets a fixed list type and
 * title, turns search off, picks a ratings-specific empty layout and supplies query text for
 * sorting and filtering. onCreate marks adapter rows as rated once the base class has run its
 * setup.
 */
package com.soltator.activities;

import android.os.Bundle;

import app.search.WineListType;

import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.UserVintageUnified;

import java.util.ArrayList;

import soltator.web.app.R;

public class RatingListActivity extends BaseWineListActivity {

    public RatingListActivity() {
        new ArrayList<>();
    }

    @Override
    public WineListType getListType() {
        return WineListType.RATED_WINES;
    }

    @Override
    public boolean isSearchEnabled() {
        return false;
    }

    @Override
    public String getListName() {
        return "My ratings";
    }

    @Override
    public String getListId() {
        // Yields "R2.<created-at column> DESC", a newest-first sort term on the review columns
        // aliased R2.
        return "R2."+ReviewDao.Properties.Created_at.columnName+" DESC";
    }

    @Override
    public String getListSubtitle() {
        // Yields "UV.<review id column> NOT NULL", a condition that keeps only user vintages
        // linked to a review.
        return "UV."+UserVintageDao.Properties.Review_id.columnName+" NOT NULL";
    }

    @Override
    public int getEmptyLayoutId() {
        return R.layout.no_wines_ratings;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so the base setup has happened before the adapter is read.
        wineListFragment.adapter.actionType = UserVintageUnified.ActionType.WAS_RATED;
    }
}
