/*
 * Builds a plain RecyclerView of feed activity rows from the Activity ids passed in the fragment
 * arguments. onCreateView loads each id from the local activity DAO, converts the found rows to
 * ActivityItems and hands them to an ActivityFeedAdapter.
 */
package com.soltator.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.Activity;
import com.soltator.jsonModels.ActivityItem;

import java.util.ArrayList;
import java.util.List;

import app.feed.ActivityFeedAdapter;
import app.util2.StoryConstants;
import database.DaoProvider;

/**
 * Lists stored feed activities (argument "activity_item_ids", their ids) as the feed does;
 * tapping one opens its comments.
 */
public class ActivitiesFragment extends Fragment {
    public static final int STABILITY = 0;

    /**
     * Cleared and refilled on every onCreateView, so it matches the current arguments.
     */
    public final List<ActivityItem> items = new ArrayList<>();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        items.clear();
        List<Activity> rows = new ArrayList<>();
        // The ids arrive as one Serializable; anything but a List yields no rows.
        Object ids = getArguments() != null ? getArguments().getSerializable("activity_item_ids") : null;
        if (ids instanceof List) {
            for (Object id : (List<?>) ids) {
                // Non-numeric entries and ids with no stored row are skipped, and the argument
                // order is kept. For example, [4, "x", 9] with only 9 stored shows one row.
                Activity activity = id instanceof Number ? DaoProvider.getActivityDao().load(((Number) id).longValue()) : null;
                if (activity != null) {
                    rows.add(activity);
                }
            }
        }
        items.addAll(StoryConstants.toActivityItems(rows));

        // Each row as the feed shows it: who, and what (with the wine); a tap opens its comments.
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        ActivityFeedAdapter adapter = new ActivityFeedAdapter(null, requireActivity(), null);
        adapter.addItems(items);
        list.setAdapter(adapter);
        return list;
    }
}
