/*
 * Fills the shared preference-profile sheet for one grape. onCreate loads the grape and ranks it
 * among the user's grapes that have a positive average, caching the matching UserRatedGrape row.
 * The overrides supply the grape's texts, object type, filter map and navigation targets.
 * loadUserVintages reuses the cached row and queries for the row itself only when onCreate found
 * none. showRatingFilter launches the explorer for this grape within the sheet's price bounds.
 */
package com.soltator.marketsection.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.GrapeToVintage;
import com.soltator.databasemanager.vivinomodels.GrapeToVintageDao;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.UserRatedGrape;
import com.soltator.databasemanager.vivinomodels.UserRatedGrapeDao;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.marketsection.R;

import org.greenrobot.greendao.query.Join;
import org.greenrobot.greendao.query.QueryBuilder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import analytics.Analytics;
import androidx.core.util.Pair;
import app.market.listeners.OnClickDispatcher;
import app.util2.WineExplorerLauncher;
import database.DaoProvider;
import filters.FilterCategory;
import query.QueryConditions;
import search.SearchSection;

/**
 * The taste-profile sheet of one grape ("object_id"), like RegionDetailActivity: the user's
 * rank of it among their rated grapes, their latest ratings of its wines with the average and
 * count (UserRatedGrape), the like/dislike button, its page (GrapePageDetailActivity) and the
 * explorer filtered to it.
 */
public class GrapeDetailActivity extends PreferenceProfileDetailBaseActivity {
    public Grape grape;
    public UserRatedGrape userRatedGrape;

    /** The sheet of a grape a wine is made of; "from" names the opening screen (may be null). */
    public static Intent createForWineGrape(Context context, long grapeId, String from) {
        Intent intent = new Intent(context, GrapeDetailActivity.class);
        intent.putExtra("object_id", grapeId);
        // For null the extra is left out entirely rather than stored as null, so hasExtra("from")
        // stays false.
        if (from != null) {
            intent.putExtra("from", from);
        }
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        grape = DaoProvider.getGrapeDao().load(objectId);
        // An id that is not in the local grape table closes the screen at once, and none of the
        // steps below run.
        if (grape == null) {
            supportFinishAfterTransition();
            return;
        }
        Analytics.getInstance().track(Analytics.AnalyticsEvent.PROFILE_TASTE_SHOW, new Serializable[]{
                "Page", "Your Grape", "Name", grape.getName()});
        titleView.setText(grape.getName());

        // The 1-based position among the user's rated grapes, best average first; 0 when unrated.
        QueryBuilder<UserRatedGrape> rated = DaoProvider.getUserRatedGrapeDao().queryBuilder();
        // Only the current user's rows with an average above 0 are ranked. A grape whose row has a
        // 0 or missing average therefore gets position 0 and leaves userRatedGrape null.
        rated.where(QueryConditions.forCurrentUser(UserRatedGrapeDao.Properties.UserId),
                UserRatedGrapeDao.Properties.RatingsAverage.gt(0));
        rated.orderDesc(UserRatedGrapeDao.Properties.RatingsAverage);
        List<UserRatedGrape> list = rated.list();
        int position = 0;
        // This is a linear scan of the ordered list. For example, with averages 4.2, 3.9 and 3.5
        // and this grape third, the position is 3. Equal averages keep whatever order the query
        // returned.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getGrapeId() == objectId) {
                position = i + 1;
                // The row is kept so that loadUserVintages can use it without a second query.
                userRatedGrape = list.get(i);
                break;
            }
        }
        // Position 0 means not ranked. Any other value is the 1-based rank that formatXRated
        // receives.
        showXRated(position);
        // As on the region sheet, the button opens the grape's page (OnClickDispatcher 2).
        searchButton.setOnClickListener(new OnClickDispatcher(this, 2));
    }

    @Override
    public int getSearchButtonText() {
        return R.string.upp_search_type_grape;
    }

    @Override
    public ObjectTypeId getObjectTypeId() {
        return ObjectTypeId.GRAPE;
    }

    @Override
    public HashMap<FilterCategory, ArrayList<String>> getFilterMap() {
        HashMap<FilterCategory, ArrayList<String>> params = new HashMap<>();
        // The map has one entry: the grape category with this id as a string. It is wrapped in an
        // ArrayList because the map's value type demands one.
        params.put(FilterCategory.GRAPE, new ArrayList<>(Collections.singletonList(String.valueOf(objectId))));
        return params;
    }

    @Override
    public String getNotYetRatedText() {
        return getString(R.string.you_have_not_rated_this_grape);
    }

    @Override
    public String formatXRated(int position) {
        return getString(R.string.this_is_your_x_top_rated_grape, position);
    }

    @Override
    public SearchSection getPreferenceSource() {
        return SearchSection.GRAPE;
    }

    @Override
    public String getExploreTitle() {
        return getString(R.string.explore_this_grape);
    }

    @Override
    public void openDetailPage(boolean isDescriptionExpanded) {
        Intent intent = new Intent(this, GrapePageDetailActivity.class);
        intent.putExtra("object_id", objectId);
        intent.putExtra("IS_DESCRIPTION_EXPANDED", isDescriptionExpanded);
        startActivity(intent);
    }

    /** The user's three latest ratings of wines with this grape, and the grape's average. */
    @Override
    public void loadUserVintages() {
        QueryBuilder builder = DaoProvider.getUserVintageDao().queryBuilder();
        // The join to the grape-to-vintage links keeps only the user's vintages that are linked to
        // this grape id.
        Join grapeJoin = builder.join(UserVintageDao.Properties.Vintage_id, GrapeToVintage.class, GrapeToVintageDao.Properties.VintageId);
        grapeJoin.where(GrapeToVintageDao.Properties.GrapeId.eq(objectId));
        // J2 is the review join, the ordering below names it.
        builder.join(UserVintageDao.Properties.Review_id, Review.class);
        // The ordering is raw because the column belongs to the joined review table, not
        // UserVintage. Together with limit(3), this yields the three most recently created
        // reviews.
        builder.orderRaw("J2." + ReviewDao.Properties.Created_at.columnName + " DESC");
        builder.where(QueryConditions.forCurrentUser(UserVintageDao.Properties.User_id));
        builder.limit(3);
        showUserVintages(builder.list());

        // When onCreate found no ranked row, the fallback looks the row up directly by user and
        // grape. That lookup can still find a row whose average is 0 or null.
        UserRatedGrape stats = userRatedGrape;
        if (stats == null) {
            List<UserRatedGrape> own = DaoProvider.getUserRatedGrapeDao().queryBuilder()
                    .where(UserRatedGrapeDao.Properties.UserId.eq(CoreApplication.getAppUserId()),
                            UserRatedGrapeDao.Properties.GrapeId.eq(objectId)).limit(1).list();
            stats = own.isEmpty() ? null : own.get(0);
        }
        // A null or 0 count skips showRating and hides "see all", and a null average is shown as
        // 0. For example, a count of 5 shows the average and "see all 5". A count of 2 hides the
        // link, since the three latest already cover every rating.
        if (stats != null && stats.getRatingsCount() != null && stats.getRatingsCount() > 0) {
            int count = stats.getRatingsCount();
            showRating(stats.getRatingsAverage() != null ? stats.getRatingsAverage() : 0f, count);
            if (count > 3) {
                showSeeAllRatings(count);
            } else {
                hideSeeAllRatings();
            }
        } else {
            hideSeeAllRatings();
        }
    }

    /** The wine explorer with only this grape. */
    @Override
    public void showRatingFilter() {
        ArrayList<Long> grapeIds = new ArrayList<>();
        grapeIds.add(objectId);
        // The bounds come from the base sheet: first becomes the minimum and second becomes the
        // maximum.
        Pair<Float, Float> priceRange = getPriceRangeBounds();
        WineExplorerLauncher launcher = new WineExplorerLauncher(this);
        launcher.grapeIds = grapeIds;
        launcher.priceRangeMinimum = priceRange.first;
        launcher.priceRangeMaximum = priceRange.second;
        launcher.launch();
    }
}
