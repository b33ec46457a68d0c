package com.soltator.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.soltator.activities.BaseWineListActivity;

import java.util.ArrayList;
import java.util.List;

import app.discovery.HiltBaseWineListFragment;
import app.screens.WineListViewModel;
import filters.FilterCategory;

/**
 * The list of one of the user's wine list screens (ratings, cellar...): the screen gives it the
 * rows' condition and order (listParams) and its empty-state view (emptyViewContainer); the
 * screen's sort and filter choices (WineListViewModel) narrow and sort the rows on each refresh.
 */
public class BaseWineListFragment extends HiltBaseWineListFragment {

    /** The list's query parts, set by the screen. */
    public static class ListParams {
        /** The list's ORDER BY (aliases of LocalReviewAdapter's query). */
        public String listId = "";
        /** The list's condition on the rows. */
        public String subtitle = "";
        /** Whether wines blending a chosen grape count for it. */
        public boolean blended = true;
    }

    public final ListParams listParams = new ListParams();
    public ViewGroup emptyViewContainer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        emptyViewContainer = emptyView;
        return view;
    }

    @Override
    public synchronized void refreshList() {
        if (adapter != null) {
            WineListViewModel viewModel = getActivity() instanceof BaseWineListActivity
                    ? ((BaseWineListActivity) getActivity()).wineListViewModel : null;
            List<String> args = new ArrayList<>();
            String filterCondition = "";
            if (viewModel != null) {
                viewModel.blended = listParams.blended;
                filterCondition = viewModel.buildCondition(args);
            }
            String condition = listParams.subtitle != null ? listParams.subtitle : "";
            if (!TextUtils.isEmpty(filterCondition)) {
                condition = TextUtils.isEmpty(condition) ? filterCondition : "(" + condition + ") AND " + filterCondition;
            }
            adapter.condition = condition;
            adapter.conditionArgs.clear();
            adapter.conditionArgs.addAll(args);
            if (viewModel != null && viewModel.selection.containsKey(FilterCategory.SORT)) {
                adapter.sortOrder = viewModel.getSortOrder();
                adapter.orderBy = "";
            } else {
                adapter.orderBy = listParams.listId != null ? listParams.listId : "";
            }
        }
        super.refreshList();
    }
}
