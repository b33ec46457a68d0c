/*
 * Fills the full page for one wine style in the shared page-detail screen: hero image, header,
 * summary with acidity and body, region, grapes, foods, top lists and related styles.
 * populateStyle loads the WineStyle by objectId. When the style is missing, it opens the style
 * browser and finishes instead. getUrlPattern supplies a regex whose group captures the text after
 * /wine-styles/, and resolveStyleIdFromSeoName sets objectId from a matching seo_name. Top lists
 * arrive asynchronously from the API. A successful, non-empty answer is handed to a TaskRunnable2
 * on a new single-thread executor.
 */
package com.soltator.marketsection.activities;

import android.content.Intent;
import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.Food;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.GrapeToWineStyle;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.databasemanager.vivinomodels.WineStyleDao;
import com.soltator.databasemanager.vivinomodels.WineStyleFacts;
import com.soltator.databasemanager.vivinomodels.WineStyleRelatedDao;
import com.soltator.marketsection.R;
import com.soltator.restmanager.vivinomodels.TopListBackend;

import helpers.DbHelper;

import app.runtime.TaskRunnable2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.util2.ImageUrls;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import http.ActivityHolder;
import http.ApiResponse;
import http.Call;

import org.greenrobot.greendao.query.QueryBuilder;

import app.core.DebouncedClickListener;

import app.network2.ApiProvider;

import database.DaoProvider;

public class StylePageDetailActivity extends PageDetailBaseActivity {
    /**
     * Null until populateStyle loads it. getTitleText reads its name.
     */
    public WineStyle wineStyle;

    @Override
    public void populateStyle() {
        wineStyle = DaoProvider.getWineStyleDao().load(objectId);
        if (wineStyle == null) {
            //Open the style browser instead.
            Intent intent = new Intent(this, StyleBrowserActivity.class);
            // The browser finishes unless object_type is STYLE, so this extra is required.
            intent.putExtra("object_type", ObjectTypeId.STYLE);
            startActivity(intent);
            supportFinishAfterTransition();
            return;
        }

        String url = null;
        // Same fallback as the rank screen: the background image first, then the local region's
        // wine image.
        if (wineStyle.getBackgroundImage() != null && wineStyle.getBackgroundImage().getLocation() != null) {
            url = wineStyle.getBackgroundImage().getLocation();
        } else if (wineStyle.getLocal_region() != null && wineStyle.getLocal_region().getWineImage() != null) {
            url = wineStyle.getLocal_region().getWineImage().getLocation();
        }

        if (url != null) {
            // fit and centerCrop scale the image to the hero view, and the red placeholder shows
            // while it loads.
            RequestCreator builder = Picasso.get().load(ImageUrls.fromLocation(url));
            builder.fit();
            builder.centerCrop();
            builder.placeholder(R.drawable.winecard_red_placeholder);
            builder.into(heroImage, null);
            heroImage.setVisibility(View.VISIBLE);
            // The hero image and its placeholder are shown one at a time; the else branch swaps
            // them when there is no URL.
            heroPlaceholder.setVisibility(View.GONE);
        } else {
            heroImage.setVisibility(View.GONE);
            heroPlaceholder.setVisibility(View.VISIBLE);
        }

        ratingStats = DbHelper.getWineStyleInfo(CoreApplication.getAppUserId(), objectId);

        setHeader(wineStyle.getName(), wineStyle.getBlurb(), null);

        List<WineStyleFacts> facts = wineStyle.getWineStyleFactsList();
        styleSummary.facts = facts;
        // The body argument is null when the body is null. Otherwise dessert, white and sparkling
        // use toWhiteBody; red, fortified, rosé and unknown use toRedBody; any other type gets
        // null. The next argument is 2 for dessert, white and sparkling and 1 for every other
        // type. Example: a white style gets toWhiteBody(body) and 2.
        styleSummary.populate(ratingStats, wineStyle.getDescription(), wineStyle.getAcidity(),
                (wineStyle.getBody() != null) ? (WineType.DESSERT.equals(wineStyle.getWine_type_id()) ||
                        WineType.WHITE.equals(wineStyle.getWine_type_id()) ||
                        WineType.SPARKLING.equals(wineStyle.getWine_type_id())) ?
                        toWhiteBody(wineStyle.getBody()) : (WineType.RED.equals(wineStyle.getWine_type_id()) ||
                        WineType.FORTIFIED.equals(wineStyle.getWine_type_id()) ||
                        WineType.ROSE.equals(wineStyle.getWine_type_id()) ||
                        WineType.UNKNOWN.equals(wineStyle.getWine_type_id())) ? toRedBody(wineStyle.getBody()) :
                        null : null,
                wineStyle.getBody_description(),
                (WineType.DESSERT.equals(wineStyle.getWine_type_id()) ||
                        WineType.WHITE.equals(wineStyle.getWine_type_id()) ||
                        WineType.SPARKLING.equals(wineStyle.getWine_type_id())) ?
                        2 : 1,  //For rosé as well.
                new DebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View v) {
                        // Tapping the summary opens the rating-oriented StyleDetailActivity for
                        // the same id.
                        Intent intent = new Intent(StylePageDetailActivity.this, StyleDetailActivity.class);
                        intent.putExtra("object_id", objectId);
                        startActivity(intent);
                    }
                });

        // The region section is filled only when the style has a local region.
        if (wineStyle.getLocal_region() != null) {
            regionUpdater.activity = this;
            regionUpdater.titleResId = R.string.region;
            regionUpdater.region = wineStyle.getLocal_region();
            regionUpdater.populate();
        }

        List<GrapeToWineStyle> grapeToWineStyles = wineStyle.getGrapeToWineStyleList();
        if (grapeToWineStyles != null && !grapeToWineStyles.isEmpty()) {
            ArrayList<Grape> grapes = new ArrayList<>();
            for (GrapeToWineStyle each : grapeToWineStyles) {
                // Links without a grape are skipped, and the grape section is filled only if at
                // least one grape remains.
                if (each.getGrape() != null) {
                    grapes.add(each.getGrape());
                }
            }
            if (!grapes.isEmpty()) {
                this.grapeUpdater.activity = this;
                this.grapeUpdater.titleResId = R.string.grapes;
                this.grapeUpdater.grapes = grapes;
                this.grapeUpdater.populate();
            }
        }

        List<Food> foods = wineStyle.getFoodList();
        // Null or empty food lists leave the food section untouched.
        if (foods != null && !foods.isEmpty()) {
            this.foodUpdater.foods = foods;
            foodUpdater.populate();
        }

        //Loading top list.
        ApiProvider.getInstance().getApi().getTopListForWineStyle(CoreApplication.getAppUserId(), objectId, false).enqueue(new TopListsLoader(this) {
            @Override
            public void onResponse(Call<List<TopListBackend>> call, ApiResponse<List<TopListBackend>> response) {
                if (response.isSuccessful() && response.body != null && !response.body.isEmpty()) {
                    // Each successful response creates its own single-thread executor to run the
                    // task.
                    ExecutorService executor = Executors.newSingleThreadExecutor();
                    Runnable task = new TaskRunnable2(this, response.body, 10);
                    executor.execute(task);
                }
            }

            @Override
            public void onFailure(Call<List<TopListBackend>> call, final Throwable t) {
            }
        });

        //Loading related.
        QueryBuilder queryBuilder = DaoProvider.getWineStyleRelatedDao().queryBuilder();
        // Related styles are looked up by this style's id. The section is filled only when at
        // least one row exists.
        queryBuilder.where(WineStyleRelatedDao.Properties.Style_id.eq(wineStyle.getId()));
        List list = queryBuilder.list();
        if (!list.isEmpty()) {
            this.relatedStylesUpdater.styles = list;
            this.relatedStylesUpdater.activity = this;
            this.relatedStylesUpdater.populate();
        }
    }

    @Override
    public String getTitleText() {
        // Requires wineStyle to be loaded, since it reads the style's name.
        return getString(R.string.top_rated_style_name_x, wineStyle.getName());
    }

    @Override
    public void openStyleBrowser() {
        Intent intent = new Intent(this, StyleBrowserActivity.class);
        intent.putExtra("object_type", ObjectTypeId.STYLE);
        startActivity(intent);
    }

    @Override
    public void resolveStyleIdFromSeoName(final String seoName) {
        //Try getting by seo_name then.
        QueryBuilder<WineStyle> query = DaoProvider.getWineStyleDao().queryBuilder();
        query.where(WineStyleDao.Properties.Seo_name.eq(seoName));
        // unique() returns null when nothing matches, which leaves objectId unchanged. greenDAO
        // throws if several rows share the seo name.
        WineStyle unique = query.unique();
        if (unique != null) {
            objectId = unique.getId();
        }
    }

    @Override
    public ObjectTypeId getObjectTypeId() {
        return ObjectTypeId.STYLE;
    }

    @Override
    public String getUrlPattern() {
        // The single group captures everything after "/wine-styles/", the text passed on as the
        // seo name.
        return "\\/wine-styles\\/(.*)";
    }


    /**
     * The answer of the style's top lists request; TaskRunnable2 kind 10 reads the page from it.
     */
    public abstract static class TopListsLoader implements ActivityHolder<List<TopListBackend>> {
        /**
         * The page this response belongs to, fixed at construction.
         */
        public final StylePageDetailActivity activity;

        public TopListsLoader(StylePageDetailActivity activity) {
            this.activity = activity;
        }
    }
}
