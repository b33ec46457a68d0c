/*
 * Re-filters a filter-type list on every edit of its search field. After each change the host's
 * filterItems supplies the matches for this item's filter key, the row at position 0 of the
 * current list is kept in front, and the adapter is refreshed.
 */
package com.soltator.fragments;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.soltator.activities.FilterSelectActivity;

import java.util.List;

/**
 * Filters the adapter items as the search text changes
 */
public class FilterSearchTextWatcher implements TextWatcher {

    public final FilterTypeFragment.FilterTypeAdapter parentAdapter;
    public final FilterTypeFragment.FilterTypeAdapter.FilterTypeViewHolder holder;
    public final FilterSelectActivity.FilterSelectItem activityAdapter;

    public FilterSearchTextWatcher(FilterTypeFragment.FilterTypeAdapter parentAdapter, FilterTypeFragment.FilterTypeAdapter.FilterTypeViewHolder holder, FilterSelectActivity.FilterSelectItem activityAdapter) {
        this.parentAdapter = parentAdapter;
        this.holder = holder;
        this.activityAdapter = activityAdapter;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        // Required, but unused
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Required, but unused
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The clear button shows only while there is text.
        if (TextUtils.isEmpty(editable))
            holder.clearButton.setVisibility(View.GONE);
        else
            holder.clearButton.setVisibility(View.VISIBLE);

        List<FilterSelectActivity.FilterSelectItem> newPendingItems = parentAdapter.fragment.filterHost.filterItems(activityAdapter.filterKey, editable.toString());
        // Position 0 is carried over from the old list, so items must not be empty, and the list
        // returned by filterItems must accept insertion.
        newPendingItems.add(0, parentAdapter.items.get(0));

        // The list is cleared in place only after position 0 has been read, because the adapter
        // keeps using this same list instance.
        parentAdapter.items.clear();
        parentAdapter.items.addAll(newPendingItems);

        parentAdapter.notifyDataSetChanged();
    }
}
