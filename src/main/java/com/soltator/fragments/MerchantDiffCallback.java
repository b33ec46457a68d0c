/*
 * Diff callback that rebinds merchant filter rows whose selection state differs between two id
 * maps. Both list sizes come from the same facet ids, so rows are never inserted or removed, only
 * treated as changed. A missing facet or id list gives size 0 for both.
 */
package com.soltator.fragments;

import java.util.Map;

public class MerchantDiffCallback extends androidx.recyclerview.widget.DiffUtil.Callback {
    public final FilterMerchantFragment.MerchantFilterState facetSource;
    public final Map<Long, ?> selectedIds;
    public final Map<Long, ?> pendingIds;

    public MerchantDiffCallback(FilterMerchantFragment.MerchantFilterState facetSource, Map<Long, ?> selectedIds, Map<Long, ?> pendingIds) {
        this.facetSource = facetSource;
        this.selectedIds = selectedIds;
        this.pendingIds = pendingIds;
    }

    @Override
    public int getNewListSize() {
        return facetSource.facet != null && facetSource.facet.ids != null ? facetSource.facet.ids.size() : 0;
    }

    @Override
    public int getOldListSize() {
        return facetSource.facet != null && facetSource.facet.ids != null ? facetSource.facet.ids.size() : 0;
    }

    @Override
    public boolean areItemsTheSame(int i, int i1) {
        // Rows are matched only by position; an id present in selectedIds but absent from
        // pendingIds counts as a different item, and its row is rebound.
        if (i != i1) {
            return false;
        }

        Long id = Long.valueOf(facetSource.facet.ids.get(i));

        // Same when the id has an entry in both maps or in neither
        return (selectedIds.get(id) == null && pendingIds.get(id) == null) || (selectedIds.get(id) != null && pendingIds.get(id) != null);
    }

    @Override
    public boolean areContentsTheSame(int i, int i1) {
        // Contents always match, so only the identity test above drives updates.
        return true;
    }
}
