/*
 * Lets the user narrow a wine search by taste structure, with one range slider per dimension. When
 * exactly one wine type is selected, loadDistribution fetches each dimension's distribution for
 * the current filters and fills DimensionAdapter with the dimensions that fit that type. Each row
 * binds its slider to the matching range in the shared WineExplorerSearch from filterListener.
 * updateEmptyState explains why no sliders appear when zero or several types are chosen. Result
 * counts arrive as IntBox events on the EventBus, which is registered only between onStart and
 * onStop.
 */
package com.soltator.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.Subscribe;
import explore.FilterType;
import app.holder.IntBox;
import app.network2.ApiProvider;
import app.core.DebouncedClickListener;

import com.soltator.databasemanager.othermodels.StructureDimension;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.WineExplorerSearch;
import com.soltator.models.PairF;
import com.soltator.restmanager.jsonModels.DistributionStructure;
import com.soltator.views.StructureGraphMultiSlider;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import http.ActivityHolder;
import http.ApiResponse;
import http.Call;

import org.greenrobot.eventbus.ThreadMode;

import soltator.web.app.R;

public class TasteFragment extends FilterTypeFragment {
    public static final int DEFAULT_POSITION = 0;
    public RecyclerView dimensionsList;
    public ContentLoadingProgressBar loadingBar;
    public TextView emptyMessage;
    public TextView goToTypesButton;
    public DimensionAdapter dimensionAdapter;
    public TextView resultCountView;
    /**
     * Set by onFilterReset so that updateResultCount drops the next count it receives, once; that
     * call clears it again.
     */
    public boolean ignoreNextCount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        final View root = inflater.inflate(R.layout.fragment_taste, container, false);

        dimensionsList = (RecyclerView) root.findViewById(R.id.taste_dimensions);
        loadingBar = (ContentLoadingProgressBar) root.findViewById(R.id.loading);
        emptyMessage = (TextView) root.findViewById(com.facebook.R.id.message);
        goToTypesButton = (TextView) root.findViewById(R.id.go_to_types);
        resultCountView = (TextView) root.findViewById(R.id.result_count);

        // The distribution is requested here only if filterListener is already set; otherwise
        // setUserVisibleHint loads it when the page becomes visible.
        filterType = FilterType.TASTE;
        updateEmptyState();

        if (filterListener != null) {
            // dimensionAdapter is assigned further down and the response callback uses it, so that
            // callback must not run within this call.
            loadDistribution();
        }

        goToTypesButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                filterListener.showWineTypes();
            }
        });

        dimensionAdapter = new DimensionAdapter();

        dimensionsList.setAdapter(dimensionAdapter);

        return root;
    }

    @Override
    public void onFilterReset() {
        // Arms the one-time skip of the next count and hides the count line through
        // updateEmptyState.
        ignoreNextCount = true;
        updateEmptyState();
    }

    public final void loadDistribution() {
        // Sliders load only when exactly one wine type is selected. With null, none or several
        // types, nothing is requested and the message set by updateEmptyState stays.
        if ((filterListener.getWineExplorerSearch().getWine_types() == null ||
                filterListener.getWineExplorerSearch().getWine_types().size() != 1)) {
            return;
        }

        loadingBar.show();

        WineExplorerSearch mWineExplorerSearch = filterListener.getWineExplorerSearch();

        ArrayList<Integer> wineTypesIntegers = new ArrayList<>();
        for (WineType wineType : mWineExplorerSearch.getWine_types()) {
            // Collects the selected wine types as integers for the request
            wineTypesIntegers.add(wineType.number());
        }
        // A missing merchant_id key gives 0, which sends null so the request is not limited to a
        // merchant. A value such as 42 sends the list [42]. Arguments must be set on the fragment.
        long merchantId = getArguments().getLong("merchant_id");
        ApiProvider.getInstance().getApi().getDistributionStructure(
                merchantId > 0 ? Collections.singletonList(merchantId) : null,
                mWineExplorerSearch.getWine_style_ids(),
                wineTypesIntegers,
                mWineExplorerSearch.getCountry_codes(),
                mWineExplorerSearch.getGrape_ids(),
                mWineExplorerSearch.getFood_pairing_ids(),
                mWineExplorerSearch.getRegion_ids(),
                null,
                null,
                mWineExplorerSearch.getWine_years(),
                mWineExplorerSearch.getPrice_range_minimum(),
                mWineExplorerSearch.getPrice_range_maximum(),
                null,
                null,
                mWineExplorerSearch.getCurrency(),
                null,
                mWineExplorerSearch.getBottle_size_ids()
        ).enqueue(new ActivityHolder<DistributionStructure>() {
            @Override
            public void onResponse(Call<DistributionStructure> call,
                    ApiResponse<DistributionStructure> response) {
                loadingBar.hide();
                // An unsuccessful response only hides the progress bar; the old rows and the
                // message stay as they were.
                if (response.isSuccessful()) {
                    dimensionsList.setVisibility(View.VISIBLE);
                    final DistributionStructure.Structure structure = response.body.structure;

                    // The rows are rebuilt from scratch on each successful response, so repeated
                    // loads replace rows instead of appending them.
                    dimensionAdapter.items.clear();
                    List<WineType> wineTypes = filterListener.getWineExplorerSearch().getWine_types();

                    // Intensity and acidity are always added. Tannin is added only for red,
                    // sweetness for red or white, and fizziness for sparkling. For example, WHITE
                    // gives intensity, sweetness and acidity.
                    dimensionAdapter.items.add(
                            new DimensionEntry(StructureDimension.INTENSITY, structure.intensity));

                    // Not disjoint here simply means the selected types include RED.
                    if (!Collections.disjoint(wineTypes, Collections.singletonList(WineType.RED))) {
                        dimensionAdapter.items.add(
                                new DimensionEntry(StructureDimension.TANNIN, structure.tannin));
                    }

                    if (!Collections
                            .disjoint(wineTypes, Arrays.asList(WineType.RED, WineType.WHITE))) {
                        dimensionAdapter.items.add(
                                new DimensionEntry(StructureDimension.SWEETNESS, structure.sweetness));
                    }

                    dimensionAdapter.items.add(
                            new DimensionEntry(StructureDimension.ACIDITY, structure.acidity));

                    if (!Collections
                            .disjoint(wineTypes, Collections.singletonList(WineType.SPARKLING))) {
                        dimensionAdapter.items.add(
                                new DimensionEntry(StructureDimension.FIZZINESS, structure.fizziness));
                    }
                    dimensionAdapter.notifyDataSetChanged();

                    if (dimensionAdapter.getItemCount() == 0) {
                        emptyMessage.setVisibility(View.VISIBLE);
                    } else {
                        emptyMessage.setVisibility(View.GONE);
                        // Shows the current count right away instead of waiting for the next
                        // IntBox event.
                        updateResultCount(filterListener.getResultCount());
                    }
                }
            }

            @Override
            public void onFailure(Call<DistributionStructure> call, Throwable t) {
                loadingBar.hide();
                // On failure the message shows only if no rows were loaded before, so earlier
                // sliders stay in place.
                emptyMessage.setVisibility(dimensionAdapter.getItemCount() == 0 ? View.VISIBLE
                        : View.GONE);
            }
        });
    }

    public final void updateResultCount(int count) {
        // Counts that arrive before the view exists or after detaching are ignored here, before
        // the skip flag is checked, so they do not use up the one skip.
        if (resultCountView == null || getContext() == null) {
            return;
        }

        // Drops exactly one count after a filter reset; the count after it is shown normally.
        if (ignoreNextCount) {
            ignoreNextCount = false;
            return;
        }

        resultCountView.setVisibility(View.VISIBLE);

        // With no wine type selected, the count line becomes visible but keeps its previous text.
        if (filterListener.getWineExplorerSearch().getWine_types() == null
                || filterListener.getWineExplorerSearch().getWine_types().isEmpty()) {
            return;
        }
        // When several types are selected, only the first one names the count.
        WineType wineType = filterListener.getWineExplorerSearch().getWine_types().get(0);

        int wineTypeName;
        // Maps each known type to its localized name; any other value uses the unknown string.
        switch (wineType) {
            case RED:
                wineTypeName = com.soltator.database.R.string.localized_red;
                break;
            case WHITE:
                wineTypeName = com.soltator.database.R.string.localized_white;
                break;
            case SPARKLING:
                wineTypeName = com.soltator.database.R.string.localized_sparkling;
                break;
            case ROSE:
                wineTypeName = com.soltator.database.R.string.localized_rose;
                break;
            case DESSERT:
                wineTypeName = com.soltator.database.R.string.localized_dessert;
                break;
            case FORTIFIED:
                wineTypeName = com.soltator.database.R.string.localized_fortified;
                break;
            default:
                wineTypeName = com.soltator.database.R.string.localized_unknown;
                break;
        }

        // The count is grouped using the API locale, not the device locale; for example, 1234
        // becomes "1,234" or "1.234" depending on that locale.
        resultCountView.setText(getString(R.string.result_count,
                NumberFormat.getNumberInstance(ApiProvider.getLocale()).format(count),
                getString(wineTypeName)));

    }

    public final void updateEmptyState() {
        // The count line is hidden here and reappears only through updateResultCount.
        resultCountView.setVisibility(View.GONE);
        // Before filterListener is set, wineTypes is null and the last branch runs.
        List<WineType> wineTypes =
                filterListener != null ? filterListener.getWineExplorerSearch().getWine_types() : null;
        // No type is chosen, so the user is prompted to pick one, with a button leading to the
        // wine-type filter.
        if (wineTypes != null && wineTypes.isEmpty()) {
            emptyMessage.setVisibility(View.VISIBLE);
            emptyMessage.setText(R.string.taste_is_subjective);
            goToTypesButton.setVisibility(View.VISIBLE);
            dimensionsList.setVisibility(View.GONE);
        } else if (wineTypes != null && wineTypes.size() > 1) {
            emptyMessage.setVisibility(View.VISIBLE);
            emptyMessage.setText(R.string.you_can_only_refine_your_specific_taste);
            goToTypesButton.setVisibility(View.VISIBLE);
            dimensionsList.setVisibility(View.GONE);
        } else {
            // One type, or no type list yet: this sets the fallback text that loadDistribution
            // shows if no rows load, and shows the list. The message's visibility is left as it
            // was.
            emptyMessage.setText(R.string.try_changing_the_filters);
            goToTypesButton.setVisibility(View.GONE);
            dimensionsList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Counts posted while the fragment is stopped are not received; the next count comes from
        // loadDistribution or a later event.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Delivered on the main thread, so views can be changed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IntBox countEvent) {
        updateResultCount(countEvent.value);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the page is made visible after its view exists, the message is refreshed and
        // the distribution is reloaded with the current filters. Before onCreateView,
        // dimensionsList is null and nothing happens.
        if (isVisibleToUser && dimensionsList != null) {
            updateEmptyState();
            loadDistribution();
        }
    }

    /**
     * Holds one DimensionEntry per slider row; loadDistribution fills items and notifies the
     * adapter.
     */
    public class DimensionAdapter extends RecyclerView.Adapter {
        public List<DimensionEntry> items = new ArrayList<>();

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

            return new StructureViewHolder(
                    layoutInflater.inflate(R.layout.item_taste_distribution, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            final StructureViewHolder holder = (StructureViewHolder) viewHolder;
            final DimensionEntry structureEntry = items.get(position);
            holder.structureGraph.setGraphData(structureEntry.values);
            holder.leftLegend.setText(structureEntry.dimension.getStringResourceId1());
            holder.rightLegend.setText(structureEntry.dimension.getStringResourceId2());

            // The slider shows the range saved in the shared search for this row's dimension.
            final WineExplorerSearch search = filterListener.getWineExplorerSearch();

            PairF pair1 = null;

            switch (structureEntry.dimension) {
                case TANNIN:
                    pair1 = search.getTannin();
                    break;
                case INTENSITY:
                    pair1 = search.getIntensity();
                    break;
                case SWEETNESS:
                    pair1 = search.getSweetness();
                    break;
                case ACIDITY:
                    pair1 = search.getAcidity();
                    break;
                case FIZZINESS:
                    pair1 = search.getFizziness();
                    break;
            }

            // A dimension with no saved range, or one not handled by the switch, gets the full 1
            // to 5 range.
            if (pair1 == null) {
                pair1 = PairF.create(1.0f, 5.0f);
            }

            // The listener is removed first so that placing the thumbs in code does not reach the
            // listener left from a recycled row's earlier binding.
            holder.structureGraph.setOnTrackingChangeListener(null);

            // Thumb 0 takes the lower end of the range and thumb 1 the upper, each converted from
            // the 1 to 5 scale to a slider position.
            holder.structureGraph.getThumb(0)
                    .setValue(StructureGraphMultiSlider.inverseNormalizeValue(pair1.first));

            holder.structureGraph.getThumb(1)
                    .setValue(StructureGraphMultiSlider.inverseNormalizeValue(pair1.second));

            // A new listener on each bind ties the slider to this row's dimension and the search,
            // so a recycled holder never updates another dimension.
            holder.structureGraph
                    .setOnTrackingChangeListener(new TasteSliderListener(this, structureEntry, search));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /**
     * Holds the slider and the two end labels of one item_taste_distribution row.
     */
    public static class StructureViewHolder extends RecyclerView.ViewHolder {
        public final StructureGraphMultiSlider structureGraph;
        public final TextView leftLegend;
        public final TextView rightLegend;

        public StructureViewHolder(View itemView) {
            super(itemView);

            leftLegend = (TextView) itemView.findViewById(R.id.legend1);
            rightLegend = (TextView) itemView.findViewById(R.id.legend2);
            structureGraph =
                    (StructureGraphMultiSlider) itemView.findViewById(R.id.structure_graph);
        }
    }

    /**
     * Pairs a dimension with its map from the distribution response, which onBindViewHolder passes
     * to the slider's graph.
     */
    public static class DimensionEntry {
        public final StructureDimension dimension;
        public Map<Float, Integer> values;

        public DimensionEntry(StructureDimension dimension, Map<Float, Integer> values) {
            this.dimension = dimension;
            this.values = values;
        }
    }
}
