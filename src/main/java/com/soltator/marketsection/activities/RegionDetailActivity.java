/*
 * Shows the current user's taste profile for one region, loaded from the local database by the
 * inherited objectId, and finishes at once if no row exists. onCreate ranks the region among the
 * user's rated regions, loads rating stats, and shows the flag, country name and explore image. It
 * then asks the backend for the region so the subtitle can list its parent regions, falling back
 * to a "region in country" line. The overridden hooks give the base page its labels, filters and
 * search source, plus the three newest user vintages from wines of this region.
 */
package com.soltator.marketsection.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.UserRatedRegion;
import com.soltator.databasemanager.vivinomodels.UserRatedRegionDao;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.UserVintageUnified;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageDao;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.databasemanager.vivinomodels.WineDao;
import com.soltator.marketsection.R;
import com.soltator.restmanager.vivinomodels.RegionBackend;
import com.soltator.views.ViewUtils;

import filters.FilterCategory;

import helpers.DbHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import app.util2.CountryUtils;
import app.util2.WineExplorerLauncher;

import http.Call;
import http.ActivityHolder;
import http.ApiResponse;

import app.network2.ApiProvider;

import org.greenrobot.greendao.query.Join;
import org.greenrobot.greendao.query.QueryBuilder;

import core.UserVintageQueries;

import app.market.listeners.OnClickDispatcher;

import search.SearchSection;

import query.QueryConditions;

import androidx.core.util.Pair;

import database.DaoProvider;

import analytics.Analytics;

public class RegionDetailActivity extends PreferenceProfileDetailBaseActivity {
    public static final int DEFAULT_POSITION = 0;
    /**
     * Set in onCreate; showRegionCountry and the network callback read it without a null check, so
     * they rely on onCreate having got past the missing-row exit.
     */
    public Region region;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Synchronous local lookup; objectId comes from the base class.
        region = DaoProvider.getRegionDao().load(objectId);

        // A missing row ends the activity before any view is bound, so nothing after this point
        // has to handle a null region.
        if (region == null) {
            supportFinishAfterTransition();
            return;
        }

        Analytics.getInstance().track(Analytics.AnalyticsEvent.PROFILE_TASTE_SHOW, new Serializable[]{
                "Page",
                "Your Region",
                "Name",
                region.getName()
        });

        String regionName = region.getName();
        String regionCountry = region.getCountry();

        titleView.setText(regionName);

        //Get position in user top rated regions list
        QueryBuilder<UserRatedRegion> b = DaoProvider.getUserRatedRegionDao().queryBuilder();
        // Only the current user's regions with a positive average are ranked, highest first.
        b.where(QueryConditions.forCurrentUser(UserRatedRegionDao.Properties.UserId), UserRatedRegionDao.Properties.RatingsAverage.gt(0));
        b.orderDesc(UserRatedRegionDao.Properties.RatingsAverage);

        List<UserRatedRegion> list = b.list();

        // pos is a 1-based rank, and 0 means the region is not in the list; for region ids [7, 3,
        // 9] and objectId 3 the loop gives pos 2.
        int pos = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).regionId == objectId) {
                pos = i + 1;
                break;
            }
        }

        showXRated(pos);

        // Stored in the inherited field; loadUserVintages fetches it again.
        dataHelper = DbHelper.getRatingStats(CoreApplication.getAppUserId(), objectId);

        // Flag and country name stay hidden unless the region has a country code.
        if (regionCountry != null) {
            regionFlag.setImageDrawable(ViewUtils.getCountryFlagDrawable(this, regionCountry));
            this.regionCountry.setText(CountryUtils.getCountryNameByCode(regionCountry));
            regionFlag.setVisibility(View.VISIBLE);
            this.regionCountry.setVisibility(View.VISIBLE);
        }

        // Both the image object and its location may be missing; either case yields null and skips
        // the explore image.
        String regionWineImageUrl = (region.getWineImage() != null && region.getWineImage().getLocation() != null) ?
                region.getWineImage().getLocation() : null;

        if (regionWineImageUrl != null) {
            loadExploreImage(regionWineImageUrl);
        }

        // Asynchronous; whichever callback runs sets the subtitle, so it can change after onCreate
        // returns.
        ApiProvider.getInstance().getApi().getRegion(objectId).enqueue(new ActivityHolder<RegionBackend>() {
            @Override
            public void onResponse(final Call<RegionBackend> call, final ApiResponse<RegionBackend> response) {
                // An unsuccessful, empty or parent-less response falls back to the country
                // subtitle.
                if (!response.isSuccessful() || response.body == null || response.body.parentRegions == null || response.body.parentRegions.isEmpty()) {
                    showRegionCountry(RegionDetailActivity.this);
                    return;
                }

                // Reverses the backend's parent list in place before joining, so a response of [B,
                // A] becomes the subtitle "A -> B".
                Collections.reverse(response.body.parentRegions);
                List<String> regionNames = new ArrayList<>();
                // The loop variable hides the region field inside this loop.
                for (RegionBackend region : response.body.parentRegions) {
                    regionNames.add(region.getName());
                }

                setSubtitle(TextUtils.join(" -> ", regionNames));
            }

            @Override
            public void onFailure(final Call<RegionBackend> call, final Throwable t) {
                showRegionCountry(RegionDetailActivity.this);
            }
        });
        searchButton.setOnClickListener(new OnClickDispatcher(this, 5));
    }

    /**
     * Static and given the activity explicitly, so the anonymous callback can call it; with no
     * country code it leaves the subtitle unchanged.
     */
    public static void showRegionCountry(RegionDetailActivity activity) {
        if (activity.region.getCountry() == null) {
            return;
        }
        activity.setSubtitle(activity.getString(R.string.region_in_x, CountryUtils.getCountryNameByCode(activity.region.getCountry())));
    }

    @Override
    public int getSearchButtonText() {
        return R.string.upp_search_type_region;
    }

    @Override
    public ObjectTypeId getObjectTypeId() {
        return ObjectTypeId.REGION;
    }

    @Override
    public HashMap<FilterCategory, ArrayList<String>> getFilterMap() {
        HashMap<FilterCategory, ArrayList<String>> objectParams = new HashMap<>();
        // One filter entry, REGION mapped to a mutable one-element list with this id as text; id
        // 42 gives {REGION: ["42"]}.
        objectParams.put(FilterCategory.REGION, new ArrayList<>(Collections.singletonList(String.valueOf(objectId))));
        return objectParams;
    }

    @Override
    public String getNotYetRatedText() {
        return getString(R.string.you_have_not_rated_this_region);
    }

    @Override
    public String formatXRated(int pos) {
        // The 1-based rank from onCreate is formatted into the sentence.
        return getString(R.string.this_is_your_x_top_rated_region, pos);
    }

    @Override
    public SearchSection getPreferenceSource() {
        return SearchSection.REGION;
    }

    @Override
    public String getExploreTitle() {
        return getString(R.string.explore_this_region);
    }

    @Override
    public void openDetailPage(final boolean isFocusingOnDescription) {
        // Opens the page-style region view for the same id, passing whether the description should
        // open expanded.
        Intent i = new Intent(RegionDetailActivity.this, RegionPageDetailActivity.class);
        i.putExtra("object_id", objectId);
        i.putExtra("IS_DESCRIPTION_EXPANDED", isFocusingOnDescription);
        startActivity(i);
    }

    @Override
    public void loadUserVintages() {
        long regionId = objectId;
        Set<UserVintageUnified.CustomColumns> customColumns = UserVintageQueries.defaultColumns;
        QueryBuilder queryBuilder = DaoProvider.getUserVintageDao().queryBuilder();
        // Joins vintage and review rows onto each user vintage, then wine through the vintage
        // join, so the region filter applies to the wine.
        Join vintageJoin = queryBuilder.join(UserVintageDao.Properties.Vintage_id, Vintage.class);
        queryBuilder.join(UserVintageDao.Properties.Review_id, Review.class);
        Join wineJoin = queryBuilder.join(vintageJoin, VintageDao.Properties.Wine_id, Wine.class, WineDao.Properties.Id);
        wineJoin.where(WineDao.Properties.Region_id.eq(regionId));
        // J2 is the alias of the review join
        queryBuilder.orderRaw("J2." + ReviewDao.Properties.Created_at.columnName + " DESC");
        queryBuilder.where(QueryConditions.forCurrentUser(UserVintageDao.Properties.User_id));
        // Newest three reviewed vintages for the current user in this region.
        queryBuilder.limit(3);

        showUserVintages(queryBuilder.list());

        // Stats are read again here so the rating and count match the vintages just shown.
        dataHelper = DbHelper.getRatingStats(CoreApplication.getAppUserId(), objectId);
        if (dataHelper != null) {
            showRating(dataHelper.score, dataHelper.ratingsCount);
            int ratingsCount = dataHelper.ratingsCount;
            // The list holds at most three entries, so "see all" appears only when more ratings
            // exist; with exactly 3 it is hidden.
            if (ratingsCount > 3) {
                showSeeAllRatings(ratingsCount);
            } else {
                hideSeeAllRatings();
            }
        } else {
            hideSeeAllRatings();
        }
    }

    @Override
    public void showRatingFilter() {
        ArrayList<Long> regionIds = new ArrayList<>();
        regionIds.add(objectId);

        // The base page's price bounds become the explorer's price range, with the explorer
        // limited to this single region.
        Pair<Float, Float> imageSize = getPriceRangeBounds();
        WineExplorerLauncher explorerLauncher = new WineExplorerLauncher(this);
        explorerLauncher.regionIds = regionIds;
        explorerLauncher.priceRangeMinimum = imageSize.first;
        explorerLauncher.priceRangeMaximum = imageSize.second;
        explorerLauncher.launch();
    }
}
