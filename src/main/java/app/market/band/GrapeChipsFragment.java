/*
 * Shows the user's best rated grapes as a row of chips above a wine strip listing the top rated
 * wines of the chosen grape. loadWines fetches the user's rated grapes, keeps up to five that are
 * known on the device, selects the first and loads its wines. loadItems then keeps the strip
 * contents in bandData. createViewHolder inserts the chips. Each chip's listener loads the tapped
 * grape's wines on a background thread, swaps them into the strip on the UI thread and then
 * requests their prices.
 */
package app.market.band;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.UserRatedGrape;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.marketsection.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import analytics.Analytics;
import app.callbacks.ResultCallback;
import app.network2.ApiProvider;
import app.ui.ImagePlaceholders;
import app.util2.CheckoutPriceUpdater;
import bands.BandType;
import bands.BandViews;
import database.DaoProvider;
import http.ApiResponse;
import nq.MarketContext;

/**
 * A market band of the grapes the user rates best, as chips, over a strip of the best wines of
 * the chosen grape; choosing another chip loads its wines (GrapeChipListener, then
 * DispatchRunnable case 14 once their prices are in).
 */
public class GrapeChipsFragment extends WineStripBand {
    public static final int UNUSED_FLAG = 0;
    /**
     * Upper bound on chips; grapes past the fifth in sorted order are not added.
     */
    public static final int MAX_GRAPES = 5;

    public final List<Grape> grapes = new ArrayList<>();
    /**
     * Id of the grape whose wines the strip shows. Background results are compared against it so
     * that results for an earlier tap are dropped.
     */
    public long selectedGrapeId;
    /** The wine strip the band shows (the band's contents). */
    public ImagePlaceholders bandData;

    public GrapeChipsFragment(MarketContext context, FragmentActivity activity) {
        super(context, activity);
    }

    @Override
    public BandType getBandType() {
        return BandType.GRAPE_CHIPS;
    }

    @Override
    public String getTitle() {
        return activity.getString(R.string.market_grape_chips_title);
    }

    @Override
    public String getSubtitle() {
        return null;
    }

    /** The user's best rated grapes (known on the device), and the wines of the first. */
    @Override
    public List<Vintage> loadWines() throws IOException {
        ApiResponse<List<UserRatedGrape>> response = ApiProvider.getInstance().getApi()
                .getUserRatedGrapes(CoreApplication.getAppUserId(), 1).execute();
        grapes.clear();
        if (response.isSuccessful() && response.body != null) {
            List<UserRatedGrape> rated = new ArrayList<>(response.body);
            // Orders by average rating, highest first, treating a missing average as 0. For
            // example, averages 4.2, null and 3.8 sort as 4.2, 3.8, null.
            rated.sort((a, b) -> Float.compare(b.getRatingsAverage() != null ? b.getRatingsAverage() : 0f,
                    a.getRatingsAverage() != null ? a.getRatingsAverage() : 0f));
            for (UserRatedGrape each : rated) {
                // Grapes missing from the local grape table are skipped, so fewer than five chips
                // can show even when more grapes were rated.
                Grape grape = DaoProvider.getGrapeDao().load(each.getGrapeId());
                if (grape != null && grapes.size() < MAX_GRAPES) {
                    grapes.add(grape);
                }
            }
        }
        // With no grape there is nothing to select. selectedGrapeId keeps its previous value and
        // the strip is empty.
        if (grapes.isEmpty()) {
            return new ArrayList<>();
        }
        selectedGrapeId = grapes.get(0).getId();
        return loadGrapeWines(selectedGrapeId);
    }

    public static List<Vintage> loadGrapeWines(long grapeId) throws IOException {
        // The grape id is the only filter of this explore query, with results sorted best rated
        // first.
        return explore("explore/vintages?order_by=ratings_average&order=desc&grape_ids[]=" + grapeId);
    }

    @Override
    public void loadItems(ResultCallback callback) throws IOException {
        // bandData is copied only after the parent's load returns, so it holds whatever that load
        // left in contents.
        super.loadItems(callback);
        bandData = contents;
    }

    @Override
    public BandViews.BandViewHolder createViewHolder(ViewGroup parent) {
        BandViews.BandViewHolder holder = super.createViewHolder(parent);
        // The chips go right above the wine strip.
        ViewGroup strip = (ViewGroup) holder.recyclerView.getParent();
        ChipGroup chipGroup = new ChipGroup(parent.getContext());
        chipGroup.setSingleSelection(true);
        strip.addView(chipGroup, strip.indexOfChild(holder.recyclerView));
        // The tag carries the holder, so updateChips can reach it from the chip group alone.
        chipGroup.setTag(new ChipHolder(this, chipGroup));
        // Chips start with loaded false, so an unselected chip is enabled only if bandData is
        // already set.
        updateChips(this, chipGroup, false);
        return holder;
    }

    /** Shows one chip per grape, the chosen one checked; loaded tells whether its wines are in. */
    public static void updateChips(GrapeChipsFragment fragment, ChipGroup chipGroup, boolean loaded) {
        ChipHolder holder = (ChipHolder) chipGroup.getTag();
        // All chips are rebuilt on each call, so repeated calls never duplicate chips.
        chipGroup.removeAllViews();
        for (Grape grape : fragment.grapes) {
            Chip chip = new Chip(chipGroup.getContext());
            chip.setText(grape.getName());
            chip.setCheckable(true);
            chip.setChecked(grape.getId() == fragment.selectedGrapeId);
            // A chip is enabled when the caller says wines are loaded, when it is the selected
            // grape, or once bandData exists. For example, in createViewHolder before bandData is
            // set, only the selected chip is enabled.
            chip.setEnabled(loaded || grape.getId() == fragment.selectedGrapeId || fragment.bandData != null);
            chip.setOnClickListener(new ChipHolder.GrapeChipListener(holder, grape.getId()));
            chipGroup.addView(chip);
        }
    }

    /** The chips of one shown band. */
    public static class ChipHolder {
        public final GrapeChipsFragment fragment;
        public final ChipGroup chipGroup;

        public ChipHolder(GrapeChipsFragment fragment, ChipGroup chipGroup) {
            this.fragment = fragment;
            this.chipGroup = chipGroup;
        }

        /** A grape chip was tapped: its wines load, then their prices; the strip shows them. */
        public static class GrapeChipListener implements android.view.View.OnClickListener {
            public final ChipHolder holder;
            public final long grapeId;

            public GrapeChipListener(ChipHolder holder, long grapeId) {
                this.holder = holder;
                this.grapeId = grapeId;
            }

            @Override
            public void onClick(android.view.View view) {
                final GrapeChipsFragment fragment = holder.fragment;
                // Tapping the current grape, or tapping before the strip has contents, loads
                // nothing and only redraws the chips as loaded.
                if (grapeId == fragment.selectedGrapeId || fragment.contents == null) {
                    updateChips(fragment, holder.chipGroup, true);
                    return;
                }
                // The selection changes before the load starts, so a later tap makes this load's
                // result stale.
                fragment.selectedGrapeId = grapeId;
                fragment.trackEvent(Analytics.AnalyticsEvent.MARKET_ACTION_BAND, "Grape id", grapeId);
                // The explore call blocks, so it runs on a new thread, and the strip is touched
                // only back on the UI thread.
                new Thread(() -> {
                    try {
                        final List<Vintage> wines = loadGrapeWines(grapeId);
                        final List<Long> ids = new ArrayList<>();
                        for (Vintage wine : wines) {
                            ids.add(wine.getId());
                        }
                        fragment.activity.runOnUiThread(() -> {
                            // If another grape was tapped while this one loaded, these wines are
                            // dropped so the strip shows the latest choice only.
                            if (grapeId != fragment.selectedGrapeId) {
                                return;
                            }
                            fragment.contents.setVintages(wines);
                            // Inside this lambda, this is the GrapeChipListener, which is passed
                            // along with the chip group to the price callback.
                            CheckoutPriceUpdater.updatePrices(ids, new app.callbacks4.ResultCallback(this, holder.chipGroup));
                        });
                    } catch (IOException e) {
                        // On a failed load, selectedGrapeId keeps the tapped grape while the strip
                        // keeps its previous wines, and the chips are redrawn as loaded.
                        fragment.activity.runOnUiThread(() -> updateChips(fragment, holder.chipGroup, true));
                    }
                }).start();
            }
        }
    }
}
