package com.soltator.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.activities.FilterSelectActivity;
import com.soltator.databasemanager.vivinomodels.WineExplorerSearch;
import com.soltator.restmanager.vivinomodels.Facet;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import app.discovery.FilterClickListener;
import app.util2.ExplorerEvents;
import explore.FilterType;
import soltator.web.app.R;

/**
 * One page of the wine explorer's filters: the options of one filter (filterType), each with how
 * many wines it would leave; tapping an option adds it to or removes it from the explorer search.
 * The page gets the search and the options from its screen (FilterListener, FilterHelper,
 * FilterHost).
 */
public class FilterTypeFragment extends Fragment {

    /** The screen's explorer search. */
    public interface FilterListener {
        WineExplorerSearch getWineExplorerSearch();

        /** How many wines the current search finds. */
        int getResultCount();

        /** Shows the wine type filter page. */
        void showWineTypes();
    }

    /** The screen's options of each filter. */
    public interface FilterHelper {
        Facet getFacet(FilterType filterType, boolean load);

        List<FilterSelectActivity.FilterOption> getOptions(FilterType filterType);

        /** Tells the screen that the options changed (it updates its counts). */
        void refresh();
    }

    /** Searches the options of a filter by name. */
    public interface FilterHost {
        List<FilterSelectActivity.FilterSelectItem> filterItems(String filterKey, String text);
    }

    public FilterType filterType;
    /** The filter whose options the page shows (the page's own, or a sub-level's). */
    public FilterType filter;
    public FilterListener filterListener;
    public FilterHelper filterHelper;
    public FilterHost filterHost;
    public RecyclerView recyclerView;
    public boolean showingSubLevel;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof FilterListener) {
            filterListener = (FilterListener) context;
        }
        if (context instanceof FilterHelper) {
            filterHelper = (FilterHelper) context;
        }
        if (context instanceof FilterHost) {
            filterHost = (FilterHost) context;
        }
        if (getArguments() != null && getArguments().getSerializable("filter_type") instanceof FilterType) {
            filterType = (FilterType) getArguments().getSerializable("filter_type");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        if (filter == null) {
            filter = filterType;
        }
        if (filterHelper != null && filterType != null) {
            recyclerView.setAdapter(new FilterTypeAdapter(filterHelper.getOptions(filterType),
                    filterHelper.getFacet(filterType, true), filterListener));
        }
        return recyclerView;
    }

    /** Called when the screen cleared every filter. */
    public void onFilterReset() {
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    /** Whether the option is part of the fragment's explorer search. */
    public static boolean isOptionSelected(FilterTypeFragment fragment, FilterSelectActivity.FilterOption option) {
        if (fragment.filterListener == null) {
            return false;
        }
        WineExplorerSearch search = fragment.filterListener.getWineExplorerSearch();
        List<?> selected = FilterSelectActivity.selectedIds(search, option.filterType);
        return selected != null && selected.contains(option.id);
    }

    /** The rows of the page: a search field (first) and the options. */
    public class FilterTypeAdapter extends RecyclerView.Adapter<FilterTypeAdapter.FilterTypeViewHolder> {
        public static final int TYPE_SEARCH = 0;
        public static final int TYPE_OPTION = 1;

        public final FilterTypeFragment fragment = FilterTypeFragment.this;
        public final List<FilterSelectActivity.FilterSelectItem> items = new ArrayList<>();
        public final List<FilterSelectActivity.FilterSelectItem> options = items;
        public final FilterListener listener;
        public Facet selectedFacet;
        public boolean countsLoaded;

        public FilterTypeAdapter(List<FilterSelectActivity.FilterOption> options, Facet facet, FilterListener listener) {
            FilterSelectActivity.FilterSelectItem search = new FilterSelectActivity.FilterSelectItem();
            search.filterKey = filterType != null ? filterType.key : null;
            items.add(search);
            if (options != null) {
                items.addAll(options);
                for (FilterSelectActivity.FilterOption option : options) {
                    countsLoaded |= option.count >= 0;
                }
            }
            this.selectedFacet = facet;
            this.listener = listener;
        }

        /** How many wines the option would leave (0 when unknown). */
        public int getResultCount(FilterSelectActivity.FilterOption option) {
            return Math.max(0, option.count);
        }

        /** Adds the option to the explorer search, or removes it when it is in it, and tells the screen. */
        public void applyOption(int position, FilterSelectActivity.FilterOption option, FilterType type) {
            if (listener == null) {
                return;
            }
            WineExplorerSearch search = listener.getWineExplorerSearch();
            FilterSelectActivity.toggle(search, option.filterType != null ? option.filterType : type, option.id);
            notifyItemChanged(position);
            EventBus.getDefault().post(new ExplorerEvents.FilterChanged(type, search));
        }

        @Override
        public int getItemViewType(int position) {
            return position == 0 ? TYPE_SEARCH : TYPE_OPTION;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @NonNull
        @Override
        public FilterTypeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            if (viewType == TYPE_SEARCH) {
                return new FilterTypeViewHolder(inflater.inflate(R.layout.filter_search_item, parent, false));
            }
            return new FilterTypeViewHolder(inflater.inflate(R.layout.binder_element, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull FilterTypeViewHolder holder, int position) {
            FilterSelectActivity.FilterSelectItem item = items.get(position);
            if (position == 0) {
                if (holder.searchField != null && holder.searchField.getTag() == null) {
                    holder.searchField.setTag(Boolean.TRUE);
                    holder.searchField.addTextChangedListener(new FilterSearchTextWatcher(this, holder, item));
                    holder.clearButton.setOnClickListener(v -> holder.searchField.setText(null));
                }
                return;
            }
            FilterSelectActivity.FilterOption option = (FilterSelectActivity.FilterOption) item;
            String label = option.count >= 0 ? option.name + " (" + option.count + ")" : option.name;
            holder.title.setText(label);
            if (holder.title instanceof CheckedTextView) {
                ((CheckedTextView) holder.title).setChecked(isOptionSelected(fragment, option));
            }
            holder.itemView.setOnClickListener(new FilterClickListener(this, option, position, filterType));
        }

        /** A row: the search field with its clear button, or an option. */
        public class FilterTypeViewHolder extends RecyclerView.ViewHolder {
            public final TextView title;
            public final EditText searchField;
            public final View clearButton;

            public FilterTypeViewHolder(View itemView) {
                super(itemView);
                title = itemView.findViewById(android.R.id.text1);
                searchField = itemView.findViewById(R.id.search_field);
                clearButton = itemView.findViewById(R.id.clear_button);
            }
        }
    }
}
