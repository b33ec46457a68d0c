package com.soltator.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.activities.CommentFeedActivity;
import com.soltator.databasemanager.vivinomodels.Activity;
import com.soltator.jsonModels.ActivityItem;

import java.util.ArrayList;
import java.util.List;

import app.util2.StoryConstants;
import database.DaoProvider;

/**
 * Lists stored feed activities (argument "activity_item_ids", their ids); tapping one opens its
 * comments.
 */
public class ActivitiesFragment extends Fragment {
    public static final int STABILITY = 0;

    public final List<ActivityItem> items = new ArrayList<>();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        items.clear();
        List<Activity> rows = new ArrayList<>();
        Object ids = getArguments() != null ? getArguments().getSerializable("activity_item_ids") : null;
        if (ids instanceof List) {
            for (Object id : (List<?>) ids) {
                Activity activity = id instanceof Number ? DaoProvider.getActivityDao().load(((Number) id).longValue()) : null;
                if (activity != null) {
                    rows.add(activity);
                }
            }
        }
        items.addAll(StoryConstants.toActivityItems(rows));

        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(android.R.layout.simple_list_item_2, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                final ActivityItem item = items.get(position);
                ((TextView) holder.itemView.findViewById(android.R.id.text1))
                        .setText(item.subject != null ? item.subject.getAlias() : "");
                ((TextView) holder.itemView.findViewById(android.R.id.text2))
                        .setText(item.verb != null ? item.verb.name() : "");
                holder.itemView.setOnClickListener(v -> {
                    Intent intent = new Intent(v.getContext(), CommentFeedActivity.class);
                    intent.putExtra("activity_id", item.id);
                    startActivity(intent);
                });
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        });
        return list;
    }
}
