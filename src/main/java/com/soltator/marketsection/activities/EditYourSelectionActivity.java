/*
 * Collects the distinct style, region and grape ids of a mixed case's wines and shows their names,
 * looked up in local DAOs, in three comma-separated text views. refreshSelection gathers style and
 * region ids from the case's vintages. When there are vintages, it calls setLoading(true),
 * requests them by id and hands the answer to EditSelectionFetchCallback; with no vintages it
 * shows the collected sets at once. The refresh control runs the same path again through
 * EditSelectionClickListener.
 */
package com.soltator.marketsection.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.restmanager.jsonModels.MixedCase;
import com.soltator.restmanager.jsonModels.MixedContent;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import app.clicklisteners.EditSelectionClickListener;
import app.clicklisteners.EditSelectionFetchCallback;
import app.network2.ApiProvider;
import database.DaoProvider;
import soltator.web.app.R;

/**
 * "Why these wines?" for a wine club box ("wine_club_id", "mixed_case"): the styles, regions and
 * grapes of the box's wines, the preferences they were picked for. The grapes come with the wines'
 * details, loaded from the backend.
 */
public class EditYourSelectionActivity extends BaseActivity {
    public long wineClubId;
    public MixedCase mixedCase;
    /**
     * Insertion-ordered sets drop repeated ids but keep the order of first appearance in the case,
     * which becomes the order of the names shown.
     */
    public final Set<Long> styleIds = new LinkedHashSet<>();
    public final Set<Long> regionIds = new LinkedHashSet<>();
    public final Set<Long> grapeIds = new LinkedHashSet<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_your_selection);
        setTitle(R.string.edit_selection_title);
        wineClubId = getIntent().getLongExtra("wine_club_id", 0L);
        mixedCase = (MixedCase) getIntent().getSerializableExtra("mixed_case");
        // Set up before the first refresh, which disables this control while loading.
        findViewById(R.id.selection_refresh).setOnClickListener(new EditSelectionClickListener(this));
        refreshSelection();
    }

    /** Reads the box's wines again and loads their details. */
    public void refreshSelection() {
        // All three sets are cleared so a repeat refresh doesn't keep ids from an earlier pass.
        styleIds.clear();
        regionIds.clear();
        grapeIds.clear();
        List<Long> vintageIds = new ArrayList<>();
        if (mixedCase != null && mixedCase.contents != null) {
            for (MixedContent content : mixedCase.contents) {
                VintageBackend vintage = content.item != null ? content.item.vintage : null;
                // Contents without an item or vintage add nothing.
                if (vintage == null) {
                    continue;
                }
                vintageIds.add(vintage.getId());
                if (vintage.wine != null) {
                    // Null style and region ids are skipped, so no null reaches the DAO lookups.
                    if (vintage.wine.getStyle_id() != null) {
                        styleIds.add(vintage.wine.getStyle_id());
                    }
                    if (vintage.wine.region != null && vintage.wine.region.getId() != null) {
                        regionIds.add(vintage.wine.region.getId());
                    }
                }
            }
        }
        // With no vintages there is nothing to request. The sets, then all empty, are shown
        // directly, which blanks the three text views.
        if (vintageIds.isEmpty()) {
            populateSelections(this, styleIds, regionIds, grapeIds);
            return;
        }
        // The progress view is shown and the refresh control disabled while the request runs.
        setLoading(true);
        ApiProvider.getInstance().getRestInterface().getVintagesByIds(vintageIds, true)
                .enqueue(new EditSelectionFetchCallback(this));
    }

    public void setLoading(boolean loading) {
        findViewById(R.id.selection_progress).setVisibility(loading ? View.VISIBLE : View.GONE);
        findViewById(R.id.selection_refresh).setEnabled(!loading);
    }

    /** Shows the names of the styles, regions and grapes. */
    public static void populateSelections(EditYourSelectionActivity activity, Set<Long> styles, Set<Long> regions, Set<Long> grapes) {
        List<String> styleNames = new ArrayList<>();
        for (Long id : styles) {
            WineStyle style = DaoProvider.getWineStyleDao().load(id);
            if (style != null) {
                styleNames.add(style.getName());
            }
        }
        List<String> regionNames = new ArrayList<>();
        for (Long id : regions) {
            Region region = DaoProvider.getRegionDao().load(id);
            if (region != null) {
                regionNames.add(region.getName());
            }
        }
        List<String> grapeNames = new ArrayList<>();
        for (Long id : grapes) {
            Grape grape = DaoProvider.getGrapeDao().load(id);
            if (grape != null) {
                grapeNames.add(grape.getName());
            }
        }
        ((TextView) activity.findViewById(R.id.selection_styles)).setText(TextUtils.join(", ", styleNames));
        ((TextView) activity.findViewById(R.id.selection_regions)).setText(TextUtils.join(", ", regionNames));
        ((TextView) activity.findViewById(R.id.selection_grapes)).setText(TextUtils.join(", ", grapeNames));
    }
}
