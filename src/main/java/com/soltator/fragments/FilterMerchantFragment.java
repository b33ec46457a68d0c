/*
 * Shows the merchant facet of a wine explorer result as a list of tappable merchant rows. onCreate
 * seeds the activity-wide FilterSearchViewModel with the search argument and stores the facet's
 * ids in MerchantFilterState. The adapter reads that same Facet object, so both see one id list.
 * Merchant names come from FilterMerchantViewModel.merchantsById: onViewCreated starts a
 * DispatchTask with the parsed ids, and whenever that LiveData changes it diffs the old and new
 * maps and redraws the changed rows. Each row shows its raw id until its merchant is in the map.
 */
package com.soltator.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.Merchant;
import com.soltator.databasemanager.vivinomodels.WineExplorerSearch;
import com.soltator.restmanager.vivinomodels.Facet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.listeners.ActionClickListener3;
import app.listeners2.UiEventListener;
import app.tasks2.DispatchTask;

/**
 * The wine explorer's merchant filter: lists the merchants of the results' merchant facet; a tap
 * searches the explorer again in that merchant's wines (ActionClickListener3 10). Merchants
 * stored on the device show at once, the others are fetched (DispatchTask 3, MerchantLoadTask).
 */
public class FilterMerchantFragment extends Fragment {
    /** Argument: the facet's merchant ids (ArrayList of String). */
    public static final String ARG_MERCHANT_IDS = "merchant_ids";
    /** Argument: the explorer search the filter narrows (WineExplorerSearch). */
    public static final String ARG_SEARCH = "we_search";

    /**
     * Scoped to this fragment; holds the merchant map the list observes and the executor the load
     * task runs on.
     */
    public FilterMerchantViewModel viewModel;
    /**
     * Scoped to the activity, so every fragment of the screen that asks for it shares one search.
     */
    public FilterSearchViewModel filterViewModel;
    /**
     * Holds the facet the adapter also reads; it is set in onCreate, before any view exists.
     */
    public final MerchantFilterState merchantFilters = new MerchantFilterState();
    public MerchantFilterAdapter adapter;

    /**
     * The ids and search go into the arguments, so both survive the system recreating the
     * fragment.
     */
    public static FilterMerchantFragment newInstance(ArrayList<String> merchantIds, WineExplorerSearch search) {
        FilterMerchantFragment fragment = new FilterMerchantFragment();
        Bundle args = new Bundle();
        args.putStringArrayList(ARG_MERCHANT_IDS, merchantIds);
        args.putSerializable(ARG_SEARCH, search);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(FilterMerchantViewModel.class);
        filterViewModel = new ViewModelProvider(requireActivity()).get(FilterSearchViewModel.class);
        Bundle args = getArguments();
        Facet facet = new Facet();
        facet.ids = new ArrayList<>();
        if (args != null) {
            ArrayList<String> ids = args.getStringArrayList(ARG_MERCHANT_IDS);
            if (ids != null) {
                facet.ids.addAll(ids);
            }
            // Only the first fragment to run seeds the shared search; a search already present is
            // not replaced.
            if (filterViewModel.search.getValue() == null && args.getSerializable(ARG_SEARCH) != null) {
                filterViewModel.search.setValue((WineExplorerSearch) args.getSerializable(ARG_SEARCH));
            }
        }
        // Without arguments the facet keeps an empty id list, and the list shows no rows.
        merchantFilters.facet = facet;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        // The adapter gets the facet object itself, so it shows exactly the ids set in onCreate.
        adapter = new MerchantFilterAdapter(this, merchantFilters.facet);
        list.setAdapter(adapter);
        return list;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel.merchantsById.observe(getViewLifecycleOwner(), merchants -> {
            // Rows whose merchant arrived (or went) are redrawn.
            Map<Long, Merchant> old = new HashMap<>(adapter.merchants);
            // The old map is copied first because the adapter's map is cleared and refilled below,
            // and DiffUtil needs both versions.
            DiffUtil.DiffResult diff = DiffUtil.calculateDiff(new MerchantDiffCallback(merchantFilters, old, merchants));
            adapter.merchants.clear();
            adapter.merchants.putAll(merchants);
            // Only the rows DiffUtil found changed are rebound, not the whole list.
            diff.dispatchUpdatesTo(adapter);
        });
        // Stored merchants first; the listener then fetches the rest.
        viewModel.executor.execute(new DispatchTask(viewModel,
                FilterMerchantViewModel.parseIds(collectSelectedIds(merchantFilters, 0)), new UiEventListener(this)));
    }

    /** The facet's merchant ids from position start on (a copy; empty without a facet). */
    public List<String> collectSelectedIds(MerchantFilterState state, int start) {
        List<String> ids = new ArrayList<>();
        // A start at or past the end gives an empty list; a negative start is raised to 0. With
        // ids [a, b, c], start 1 yields [b, c].
        if (state.facet != null && state.facet.ids != null && start < state.facet.ids.size()) {
            // subList is a view of the facet's list; addAll copies it, so callers may change the
            // result without touching the facet.
            ids.addAll(state.facet.ids.subList(Math.max(start, 0), state.facet.ids.size()));
        }
        return ids;
    }

    /** The merchant facet the list shows. */
    public static class MerchantFilterState {
        public Facet facet;
    }

    /** The explorer search the filters narrow, shared by the filter screens of one activity. */
    public static class FilterSearchViewModel extends ViewModel {
        public final MutableLiveData<WineExplorerSearch> search = new MutableLiveData<>();

        /**
         * Falls back to a new, empty search that is not stored in the live data, so changes to it
         * are not kept there.
         */
        public WineExplorerSearch getCurrentSearch() {
            WineExplorerSearch current = search.getValue();
            return current != null ? current : new WineExplorerSearch();
        }
    }

    /** One row per merchant id of the facet: the merchant's name, or its id until it is loaded. */
    public static class MerchantFilterAdapter extends RecyclerView.Adapter<MerchantFilterViewHolder> {
        public final FilterMerchantFragment fragment;
        public final Facet state;
        /**
         * Loaded merchants keyed by numeric id; the fragment's observer replaces the whole map on
         * each change.
         */
        public final Map<Long, Merchant> merchants = new HashMap<>();

        public MerchantFilterAdapter(FilterMerchantFragment fragment, Facet state) {
            this.fragment = fragment;
            this.state = state;
        }

        @NonNull
        @Override
        public MerchantFilterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView view = new TextView(parent.getContext());
            // Converts 16 dp to pixels: at density 2.0 the padding is 32 px.
            int padding = (int) (16 * parent.getResources().getDisplayMetrics().density);
            view.setPadding(padding, padding, padding, padding);
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new MerchantFilterViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MerchantFilterViewHolder holder, int position) {
            String id = state.ids.get(position);
            // Facet ids must be decimal numbers, because Long.valueOf throws NumberFormatException
            // otherwise.
            Merchant merchant = merchants.get(Long.valueOf(id));
            // Until the merchant has loaded, or when it has no name, the raw id is shown.
            holder.name.setText(merchant != null && merchant.getName() != null ? merchant.getName() : id);
            holder.itemView.setOnClickListener(new ActionClickListener3(this, holder, 10));
        }

        @Override
        public int getItemCount() {
            // A facet without an id list shows nothing.
            return state.ids != null ? state.ids.size() : 0;
        }
    }

    public static class MerchantFilterViewHolder extends RecyclerView.ViewHolder {
        public final TextView name;

        public MerchantFilterViewHolder(@NonNull View itemView) {
            super(itemView);
            // The item view is always the TextView built in onCreateViewHolder, so the cast holds.
            name = (TextView) itemView;
        }
    }
}
