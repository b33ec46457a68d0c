/*
 * Shows the wine explorer engagement card (id SIXTEEN) for one vintage, plus a horizontal list of
 * similar vintages. onCreate loads the vintage given by the vintage extra and each id in
 * similar_wines from the DAO, then resolves the wine style. It fills the text with either the
 * style name or the wine type and region, each alongside the average rating. The button opens the
 * wine explorer filtered by the wine's style, type, region, rating and a price band around the
 * median price, then closes the card. The seen flag is written in onDestroy, so it is set however
 * the card closes.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.PriceAvailability;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.views.databinding.ActivityEngagementWineExplorerBinding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import analytics.Analytics;
import base.VintageListAdapter;
import app.util2.ScreenSource;
import app.util2.WineExplorerLauncher;
import database.DaoProvider;
import engagement.EngagementCardType;
import format.WineTypeFormatter;

import soltator.web.app.R;

public class EngagementExplorerActivity extends EngagementBaseActivity {

    /**
     * 0 marks a missing vintage id, and such a card closes at once.
     */
    public static final int UNSET_ID = 0;
    public ActivityEngagementWineExplorerBinding binding;
    public long vintageId;
    public Vintage vintage;
    /**
     * Filled in the order of similarWineIds and handed to SimilarWinesAdapter.
     */
    public List<Vintage> similarVintages;
    /**
     * Null on a fresh activity; the checks below fill styleId and wineStyle only if they are not
     * already set.
     */
    public Long styleId;
    public WineStyle wineStyle;
    /**
     * Empty by default, so the similar list is empty when the extra is missing.
     */
    public List<Long> similarWineIds = Collections.emptyList();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityEngagementWineExplorerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupToolbar(binding.getRoot(), binding.toolbar);
        // Fixed card id, used for analytics and the seen key whatever the intent holds.
        engagementId = EngagementCardType.SIXTEEN.content.id;
        if (getIntent().hasExtra("vintage")) {
            vintageId = getIntent().getLongExtra("vintage", UNSET_ID);
        }
        if (getIntent().hasExtra("similar_wines")) {
            similarWineIds = (ArrayList<Long>) getIntent().getSerializableExtra("similar_wines");
        }
        // engagementId is set before this exit, so onDestroy still marks the card seen.
        if (vintageId == UNSET_ID) {
            Log.w("EngagementExplorerActivity", "No valid vintage id!");
            supportFinishAfterTransition();
            return;
        }
        vintage = DaoProvider.getVintageDao().load(vintageId);
        similarVintages = new ArrayList<>();
        for (Long similarVintageId : similarWineIds) {
            Vintage similarVintage = DaoProvider.getVintageDao().load(similarVintageId);
            similarVintages.add(similarVintage);
        }
        //Engagement card analytics
        Analytics.getInstance().track(Analytics.AnalyticsEvent.ENGAGEMENT_CARD_SCREEN_SHOW, "Card id", engagementId);

        binding.similarWines.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.similarWines.setAdapter(new SimilarWinesAdapter(similarVintages));

        // region may be null. It decides both the region name in the text and whether a region
        // filter is sent.
        Region region = vintage.getLocal_wine().getLocal_region();
        // The style id comes from the wine only when not already set, and the style is loaded only
        // for a non-null id.
        if (styleId == null) {
            styleId = vintage.getLocal_wine().getStyle_id();
        }
        if (styleId != null && wineStyle == null) {
            wineStyle = DaoProvider.getWineStyleDao().load(styleId);
        }

        // With a style, the text names it; otherwise it uses the formatted wine type and the
        // region name, or an empty string when there is no region.
        if (wineStyle != null) {
            binding.text.setText(getString(R.string.popular_x_wines_with_an_average_rating_above_x_and_similary_priced,
                    wineStyle.getName(), vintage.getLocal_statistics().getRatings_average()));
        } else {
            String regionName = region != null ? region.getName() : "";
            binding.text.setText(getString(R.string.popular_x_wines_from_x_with_an_average_rating_above_x_and_similary_priced,
                    WineTypeFormatter.format(vintage.getLocal_wine().getType_id(), this), regionName, vintage.getLocal_statistics().getRatings_average()));
        }
        binding.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Explorer analytics
                Analytics.getInstance().track(Analytics.AnalyticsEvent.ENGAGEMENT_CARD_BUTTON_ACTION, "Card id", engagementId, "Action Button ID", 1);
                //start wine explorer
                Wine wine = vintage.getLocal_wine();
                // The price band is the median amount plus or minus 10%, rounded to cents, so a
                // median of 19.99 gives 17.99 to 21.99. Without a median, both bounds stay null.
                PriceAvailability priceAvailability = vintage.getPriceAvailability();
                Float priceMin = null;
                Float priceMax = null;
                if (priceAvailability != null && priceAvailability.getMedian() != null) {
                    double price = priceAvailability.getMedian().getAmount();
                    priceMin = Math.round(Float.valueOf((float) (price - 0.1 * price)) * 100.0f) / 100.0f;
                    priceMax = Math.round(Float.valueOf((float) (price + 0.1 * price)) * 100.0f) / 100.0f;
                }

                // Each filter list holds one value, or stays null when the wine has no value for
                // it.
                ArrayList<Long> styleIdList = null;

                if (wine.getStyle_id() != null) {
                    styleIdList = new ArrayList<>(1);
                    styleIdList.add(wine.getStyle_id());
                }

                ArrayList<Long> regionIdList = null;
                // The region filter is guarded by the region read in onCreate, but its id is taken
                // from wine.getLocal_region() again.
                if (region != null) {
                    regionIdList = new ArrayList<>(1);
                    regionIdList.add(wine.getLocal_region().getId());
                }

                ArrayList<WineType> wineTypeList = null;
                if (wine.getType_id() != null) {
                    wineTypeList = new ArrayList<>();
                    wineTypeList.add(wine.getType_id());
                }

                // selectedWineId passes the shown wine's id along with the filters.
                WineExplorerLauncher launcher = new WineExplorerLauncher(EngagementExplorerActivity.this);
                launcher.wineStyleIds = styleIdList;
                launcher.wineTypes = wineTypeList;
                launcher.regionIds = regionIdList;
                launcher.averageRating = vintage.getLocal_statistics().getRatings_average();
                launcher.priceRangeMinimum = priceMin;
                launcher.priceRangeMaximum = priceMax;
                launcher.selectedWineId = EngagementExplorerActivity.this.vintage.getWine_id();
                launcher.launch();

                // Closes the card after handing off to the explorer.
                supportFinishAfterTransition();
            }
        });
    }

    /**
     * Runs however the card ends, including the early exit for a missing vintage.
     */
    @Override
    public void onDestroy() {
        //mark as seen
        preferences.edit()
                .putBoolean("EngagementCard-" + engagementId + CoreApplication.getAppUserId(), true)
                .apply();
        super.onDestroy();
    }

    /**
     * Adapter over similarVintages, tagged with the similar-wines engagement card source.
     */
    public class SimilarWinesAdapter extends VintageListAdapter {
        public SimilarWinesAdapter(List<Vintage> objects) {
            super(EngagementExplorerActivity.this, objects, ScreenSource.SIMILAR_WINES_ENGAGEMENT_CARD, null, null);
        }

        /**
         * A tap on a similar vintage logs Action Button ID 0, where the main button logs 1.
         */
        @Override
        public void onVintageClicked(int position) {
            Analytics.getInstance().track(Analytics.AnalyticsEvent.ENGAGEMENT_CARD_BUTTON_ACTION, "Card id", engagementId, "Action Button ID", 0);
        }
    }
}
