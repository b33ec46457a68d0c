/*
 * Edits the award filter of the explorer search held by the host activity. onCreateView sets the
 * award switch from the search's wsa flag, shows the year list only while that flag is on, and
 * marks the search's award year. Picking a year writes it into the same search object and posts a
 * FilterChanged event for the special filter on the default EventBus. The year list offers "any
 * year" (null) and the last ten years.
 */
package com.soltator.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.WineExplorerSearch;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.listeners.SwitchCheckedListener;
import app.util2.ExplorerEvents;
import explore.FilterType;
import soltator.web.app.R;

/**
 * The wine explorer's "special" filter page: only award-winning wines (the search's wsa), and
 * optionally the award's year from the list shown while the switch is on.
 */
public class FilterSpecialFragment extends Fragment {
    /**
     * Null when the activity does not implement SearchProvider; the page then starts unchecked,
     * and year taps change only the list.
     */
    public SearchProvider searchProvider;
    /**
     * Created with the fragment, so the years and the selection outlive the view; onCreateView
     * reattaches it.
     */
    public YearAdapter yearAdapter = new YearAdapter();
    public Binding binding;

    /** The host that holds the explorer's search. */
    public interface SearchProvider {
        WineExplorerSearch getSearch();
    }

    /** The page's views. */
    public static class Binding {
        public final SwitchCompat wsaSwitch;
        public final RecyclerView yearList;

        public Binding(View root) {
            wsaSwitch = (SwitchCompat) root.findViewById(R.id.filter_special_wsa);
            yearList = (RecyclerView) root.findViewById(R.id.filter_special_years);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof SearchProvider) {
            searchProvider = (SearchProvider) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_filter_special, container, false);
        binding = new Binding(root);
        binding.yearList.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.yearList.setAdapter(yearAdapter);
        WineExplorerSearch search = searchProvider != null ? searchProvider.getSearch() : null;
        // Boolean.TRUE.equals treats a null wsa as off.
        boolean awarded = search != null && Boolean.TRUE.equals(search.getWsa());
        binding.wsaSwitch.setChecked(awarded);
        binding.yearList.setVisibility(awarded ? View.VISIBLE : View.GONE);
        // A null year selects the "any year" row.
        yearAdapter.setSelectedYear(search != null ? search.getWsa_year() : null);
        binding.wsaSwitch.setOnCheckedChangeListener(new SwitchCheckedListener(this, 1));
        return root;
    }

    /** The award years to pick from (the last ten), with "any year" first. */
    public class YearAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final List<Integer> years = new ArrayList<>();
        public Integer selectedYear;

        public YearAdapter() {
            // The null entry stands for no year restriction and sits at position 0.
            years.add(null);
            int thisYear = Calendar.getInstance().get(Calendar.YEAR);
            // Ten years counting down: if the current year is Y, rows 1 to 10 hold Y down to Y-9.
            for (int year = thisYear; year > thisYear - 10; year--) {
                years.add(year);
            }
        }

        public void setSelectedYear(Integer year) {
            selectedYear = year;
            // Rebinds every row so the check mark moves from the old selection to the new one.
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_single_choice, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final Integer year = years.get(position);
            TextView text = (TextView) holder.itemView.findViewById(android.R.id.text1);
            text.setText(year == null ? getString(R.string.filter_special_any_year) : String.valueOf(year));
            // Both the activated state and the check mirror the selection; null matches null, so
            // "any year" is checked when no year is set.
            holder.itemView.setActivated(year == null ? selectedYear == null : year.equals(selectedYear));
            // In the platform's single-choice layout text1 is a CheckedTextView, so the check mark
            // shows.
            if (text instanceof android.widget.Checkable) {
                ((android.widget.Checkable) text).setChecked(year == null ? selectedYear == null : year.equals(selectedYear));
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The list's own selection updates even without a search; the search and the
                    // event change only when a host provides one.
                    setSelectedYear(year);
                    WineExplorerSearch search = searchProvider != null ? searchProvider.getSearch() : null;
                    if (search != null) {
                        // Choosing "any year" stores null, which clears the year from the search.
                        search.setWsa_year(year);
                        EventBus.getDefault().post(new ExplorerEvents.FilterChanged(FilterType.SPECIAL, search));
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return years.size();
        }
    }
}
