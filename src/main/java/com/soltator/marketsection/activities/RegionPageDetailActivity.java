/*
 * Shows the page-style region view: the local region row supplies a hero image or placeholder, a
 * header with name, country and flag, and a rating view that opens RegionDetailActivity for the
 * same id. When no row exists, it opens the region browser and finishes instead. A backend request
 * for the region follows, and a successful, non-empty response goes to a CallbackTask on a new
 * single-thread executor. The URL pattern and resolveRegionBySeoName let the base class turn a
 * "/wine-regions/" path into objectId.
 */
package com.soltator.marketsection.activities;

import android.content.Intent;
import android.view.View;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.RegionDao;
import com.soltator.marketsection.R;
import com.soltator.restmanager.vivinomodels.RegionBackend;
import com.soltator.views.ViewUtils;

import helpers.DbHelper;

import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.util2.ImageUrls;

import org.greenrobot.greendao.query.QueryBuilder;

import app.core.DebouncedClickListener;

import app.network2.ApiProvider;

import app.dispatch.CallbackTask;

import database.DaoProvider;

import http.Call;
import http.ActivityHolder;
import http.ApiResponse;

public class RegionPageDetailActivity extends PageDetailBaseActivity {
    /**
     * Set by loadRegion; getWinesTitle reads it, so it assumes loadRegion found a row.
     */
    public Region region;

    @Override
    public void loadRegion() {
        region = DaoProvider.getRegionDao().load(objectId);

        // A missing region sends the user to the region browser instead of showing an empty page.
        if (region == null) {
            Intent intent = new Intent(this, RegionBrowserActivity.class);
            intent.putExtra("object_type", ObjectTypeId.REGION);
            startActivity(intent);
            supportFinishAfterTransition();
            return;
        }

        // Only the image object is null-checked; a present image with a null location also leaves
        // imageUrl null and shows the placeholder.
        String imageUrl = (region.getWineImage() != null) ? region.getWineImage().getLocation() : null;
        if (imageUrl != null) {
            // fit and centerCrop scale the picture to fill the hero view, and the red placeholder
            // shows while it loads.
            RequestCreator BGRequestCreator = Picasso.get()
                    .load(ImageUrls.toImageUrl(imageUrl));
            BGRequestCreator.fit();
            BGRequestCreator.centerCrop();
            BGRequestCreator.placeholder(R.drawable.winecard_red_placeholder);
            BGRequestCreator.into(heroImage, null);
            heroImage.setVisibility(View.VISIBLE);
            heroPlaceholder.setVisibility(View.GONE);
        } else {
            heroImage.setVisibility(View.GONE);
            heroPlaceholder.setVisibility(View.VISIBLE);
        }

        ratingStats = DbHelper.getRatingStats(CoreApplication.getAppUserId(), objectId);

        String subTitle;
        try {
            // Pairs the app language with the region's country code so getDisplayCountry names the
            // country in that language; a null country makes the Locale constructor throw, which
            // yields an empty subtitle.
            final Locale currLocale = new Locale(CoreApplication.locale.getLanguage(), region.getCountry());
            subTitle = currLocale.getDisplayCountry();
        } catch (Exception e) {
            subTitle = "";
        }


        setHeader(region.getName(), subTitle, ViewUtils.getCountryFlagDrawable(this, region.getCountry()));
        // Tapping the rating opens the taste-profile view of the same region.
        ratingView.bind(ratingStats, "", null, null, null, 0, new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                Intent intent = new Intent(RegionPageDetailActivity.this, RegionDetailActivity.class);
                intent.putExtra("object_id", objectId);
                startActivity(intent);
            }
        });

        ApiProvider.getInstance().getApi().getRegion(objectId).enqueue(new RegionDetailCallback(this) {
            @Override
            public void onResponse(final Call<RegionBackend> call, final ApiResponse<RegionBackend> response) {
                // Failed or empty responses are ignored, leaving the page as built from local
                // data.
                if (!response.isSuccessful() || response.body == null) {
                    return;
                }

                final ExecutorService executorService = Executors.newSingleThreadExecutor();
                executorService.execute(new CallbackTask(this, response, 10));
            }

            @Override
            public void onFailure(final Call<RegionBackend> call, final Throwable t) {
            }
        });
    }

    @Override
    public void openRegionBrowser() {
        Intent intent = new Intent(this, RegionBrowserActivity.class);
        intent.putExtra("object_type", ObjectTypeId.REGION);
        startActivity(intent);
    }

    @Override
    public String getUrlPattern() {
        // Group 1 captures everything after "/wine-regions/", so "/wine-regions/abc" gives "abc".
        return "\\/wine-regions\\/(.*)";
    }

    @Override
    public void resolveRegionBySeoName(String regionSeo) {
        // unique() returns null when nothing matches, which leaves objectId unchanged, and throws
        // if several rows share the name.
        QueryBuilder<Region> qb = DaoProvider.getRegionDao().queryBuilder();
        qb.where(RegionDao.Properties.Seo_name.eq(regionSeo));
        Region dbRegion = qb.unique();
        if (dbRegion != null) {
            objectId = dbRegion.getId();
        }
    }

    @Override
    public ObjectTypeId getObjectTypeId() {
        return ObjectTypeId.REGION;
    }

    @Override
    public String getWinesTitle() {
        return getString(R.string.wines_from_region, region.getName());
    }

    /** Gets the region's details from the backend for this page (CallbackTask/DispatchRunnable case 10). */
    public abstract static class RegionDetailCallback implements ActivityHolder<RegionBackend> {
        /**
         * Gives subclasses and the task a reference to the page that made the request.
         */
        public final RegionPageDetailActivity activity;

        public RegionDetailCallback(RegionPageDetailActivity activity) {
            this.activity = activity;
        }
    }
}
