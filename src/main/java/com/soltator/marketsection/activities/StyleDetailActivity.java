/*
 * Fills the shared preference-profile detail screen for one wine style, identified by objectId.
 * onCreate loads the WineStyle and finishes if it is absent. It then ranks the style among the
 * current user's rated styles and shows the country and friends rankings, taken from the local
 * UserWineStyle or, when either is missing, from the REST backend. It also picks a hero image and
 * a description. The overridden hooks supply the style-specific texts, the filter map and the
 * user's latest rated vintages of this style, and they launch the wine explorer limited to this
 * style.
 */
package com.soltator.marketsection.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.UserWineStyle;
import com.soltator.databasemanager.vivinomodels.UserWineStyleDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageDao;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.databasemanager.vivinomodels.WineDao;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.marketsection.R;
import com.soltator.restmanager.vivinomodels.UserWineStyleBackend;

import filters.FilterCategory;

import helpers.DbHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import app.util2.UserWineStyleSync;
import app.util2.WineExplorerLauncher;

import search.SearchSection;

import query.QueryConditions;

import http.ActivityHolder;
import http.ApiResponse;
import http.Call;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.Join;

import androidx.core.util.Pair;

import app.clicklisteners.ActionClickListener;

import database.DaoProvider;

import analytics.Analytics;

public class StyleDetailActivity extends PreferenceProfileDetailBaseActivity {
    /**
     * Serves as the "not ranked" value 0 for ratingCount and as the first rank tab.
     */
    public static final int DEFAULT_INDEX = 0;
    /** The rank screen's tab for each ranking of the style. */
    public final StyleState styleState = new StyleState();

    /** Which tab of the rank screen shows a ranking: the country's is the first. */
    public static class StyleState {
        public int country = DEFAULT_INDEX;
    }

    /**
     * Set only when this style appears among the user's styles with a positive average. While it
     * stays null, no rankings are shown or fetched.
     */
    public UserWineStyle userWineStyle;

    @Override
    public int getSearchButtonText() {
        return R.string.upp_search_type_style;
    }

    @Override
    public HashMap<FilterCategory, ArrayList<String>> getFilterMap() {
        HashMap<FilterCategory, ArrayList<String>> filters = new HashMap<>();
        // The only filter is STYLE, holding objectId as a string.
        filters.put(FilterCategory.STYLE, new ArrayList<>(Collections.singletonList(String.valueOf(objectId))));
        return filters;
    }

    @Override
    public SearchSection getPreferenceSource() {
        return SearchSection.WINE_STYLE;
    }


    @Override
    public void openDetailPage(boolean isDescriptionExpanded) {
        // The detail page receives the same id and whether the description was expanded.
        Intent intent = new Intent(this, StylePageDetailActivity.class);
        intent.putExtra("object_id", objectId);
        intent.putExtra("IS_DESCRIPTION_EXPANDED", isDescriptionExpanded);
        startActivity(intent);
    }

    @Override
    public String getExploreTitle() {
        return getString(R.string.explore_this_style);
    }

    @Override
    public String getNotYetRatedText() {
        return getString(R.string.you_have_not_rated_this_style);
    }

    @Override
    public void loadUserVintages() {
        // Lists up to three of the user's vintages whose wine has this style, newest review first.
        // It then shows the style's score and rating count.
        QueryBuilder builder = DaoProvider.getUserVintageDao().queryBuilder();
        Join vintageJoin = builder.join(UserVintageDao.Properties.Vintage_id, Vintage.class);
        // greenDAO aliases joins J1, J2, J3 in the order join() is called, so this Review join is
        // the J2 named in the raw ordering below. Adding a join before it would shift that alias.
        builder.join(UserVintageDao.Properties.Review_id, Review.class);
        // Joins Wine through the vintage join, so the style condition applies to each vintage's
        // wine.
        Join wineJoin = builder.join(vintageJoin, VintageDao.Properties.Wine_id, Wine.class, WineDao.Properties.Id);
        wineJoin.where(WineDao.Properties.Style_id.eq(this.objectId));
        //Newest reviews first.
        builder.orderRaw("J2." + ReviewDao.Properties.Created_at.columnName + " DESC");
        builder.where(QueryConditions.forCurrentUser(UserVintageDao.Properties.User_id));
        builder.limit(3);
        showUserVintages(builder.list());

        dataHelper = DbHelper.getWineStyleInfo(CoreApplication.getAppUserId(), objectId);
        if (dataHelper != null) {
            showRating(dataHelper.score, dataHelper.ratingsCount);

            // Three vintages are listed above, so "see all" appears only beyond that. With 5
            // ratings it shows 5; with 3 it is hidden.
            if (dataHelper.ratingsCount > 3) {
                showSeeAllRatings(dataHelper.ratingsCount);
            } else {
                hideSeeAllRatings();
            }
        } else {
            // Without stats for this style, the rating stays unset and "see all" is hidden.
            hideSeeAllRatings();
        }
    }

    @Override
    public void showRatingFilter() {
        //Start Explorer.
        ArrayList<Long> list = new ArrayList<>();
        list.add(objectId);

        // The explorer is opened with this style id and the price bounds given by
        // getPriceRangeBounds.
        Pair<Float, Float> range = getPriceRangeBounds();

        WineExplorerLauncher launcher = new WineExplorerLauncher(this);
        launcher.wineStyleIds = list;
        launcher.priceRangeMinimum = range.first;
        launcher.priceRangeMaximum = range.second;
        launcher.launch();
    }

    @Override
    public ObjectTypeId getObjectTypeId() {
        return ObjectTypeId.STYLE;
    }

    //Ranks.
    @Override
    public String formatXRated(final int rating) {
        return getString(R.string.this_is_your_x_top_rated_style, rating);
    }

    /**
     * Opens the rank screen by class name. The image URL travels under "from" and the tab under
     * "rating_count".
     */
    public final void openRankActivity(final String name, final String imageUrl, final int selectedTab) {
        Intent intent = new Intent();
        String cls = "com.soltator.activities.WineStyleRankActivity";
        intent.setClassName(this, cls);
        intent.putExtra("style_id", objectId);
        intent.putExtra("from", imageUrl);
        intent.putExtra("name", name);
        intent.putExtra("rating_count", selectedTab);
        startActivity(intent);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A style absent from the local database closes the screen, and the return skips all later
        // setup.
        WineStyle wineStyle = DaoProvider.getWineStyleDao().load(objectId);
        if (wineStyle == null) {
            supportFinishAfterTransition();
            return;
        }
        Analytics.getInstance().track(Analytics.AnalyticsEvent.PROFILE_TASTE_SHOW, "Page", "Your Style", "Name", wineStyle.getName());

        String name = wineStyle.getName();
        this.titleView.setText(name);

        // Only the user's styles with an average above 0 are fetched, highest average first, so
        // the list index gives the rank.
        QueryBuilder<UserWineStyle> builder = DaoProvider.getUserWineStyleDao().queryBuilder();
        builder.where(QueryConditions.forCurrentUser(UserWineStyleDao.Properties.User_id),
                UserWineStyleDao.Properties.Ratings_average.gt(0));
        builder.orderDesc(UserWineStyleDao.Properties.Ratings_average);
        java.util.List<UserWineStyle> userStyles = builder.list();
        // Stays 0 when the style is not in the list. Example: averages 4.5, 4.2 and then this
        // style at 3.9 give ratingCount 3.
        int ratingCount = DEFAULT_INDEX;
        for (int i = 0; i < userStyles.size(); i++) {
            UserWineStyle ust = userStyles.get(i);
            if (ust.getStyle_id() == objectId) {
                this.userWineStyle = ust;
                ratingCount = i + 1;
                break;
            }
        }
        showXRated(ratingCount);

        dataHelper = DbHelper.getWineStyleInfo(CoreApplication.getAppUserId(), objectId);

        if (this.userWineStyle != null) {
            // Rankings are shown from local data only when both are present. Otherwise they are
            // requested from the backend.
            if (this.userWineStyle.getCountryRanking() != null && this.userWineStyle.getFriendsRanking() != null) {
                showRankings(this.userWineStyle.getCountryRanking(), this.userWineStyle.getFriendsRanking());
            } else {

                goRestApi.getUserWineStyles(CoreApplication.getAppUserId(), objectId).enqueue(new ActivityHolder<UserWineStyleBackend>() {
                    @Override
                    public void onResponse(Call<UserWineStyleBackend> call, ApiResponse<UserWineStyleBackend> response) {
                        if (response.isSuccessful() && response.body != null) {
                            UserWineStyleBackend userWineStyleBackend = response.body;
                            // The response is stored locally with the flag false before the
                            // rankings are shown. onFailure does nothing, so a failed request
                            // leaves the rankings unshown.
                            UserWineStyleSync.saveUserWineStyle(CoreApplication.getAppUserId(),
                                    userWineStyleBackend, false);
                            showRankings(userWineStyleBackend.rankings.country, userWineStyleBackend.rankings.friends);
                        }
                    }

                    @Override
                    public void onFailure(Call<UserWineStyleBackend> call, final Throwable t) {
                    }
                });
            }
        }

        String url = null;
        // The style's background image is preferred. The local region's wine image is used when it
        // has none.
        if (wineStyle.getBackgroundImage() != null && wineStyle.getBackgroundImage().getLocation() != null) {
            url = wineStyle.getBackgroundImage().getLocation();
        } else if (wineStyle.getLocal_region() != null && wineStyle.getLocal_region().getWineImage() != null) {
            url = wineStyle.getLocal_region().getWineImage().getLocation();
        }
        if (url != null) {
            loadExploreImage(url);
        }

        if (!TextUtils.isEmpty(wineStyle.getDescription())) {
            showExploreDescription(wineStyle.getDescription());
        }

        findViewById(R.id.rank_left_box).setOnClickListener(view -> {
            // Only the background image is passed, not the region fallback. The left box opens tab
            // 0 and the right box opens tab 1.
            openRankActivity(wineStyle.getName(), wineStyle.getBackgroundImage() != null ?
                    wineStyle.getBackgroundImage().getLocation() : null, DEFAULT_INDEX);
        });
        findViewById(R.id.rank_right_box).setOnClickListener(view -> {
            openRankActivity(wineStyle.getName(), wineStyle.getBackgroundImage() != null ?
                    wineStyle.getBackgroundImage().getLocation() : null, 1);
        });
        this.searchButton.setOnClickListener(new ActionClickListener(this, 1));
    }
}
