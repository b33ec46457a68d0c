package app.ui;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.othermodels.FlavorGroup;
import com.soltator.restmanager.vivinomodels.FlavorKeywordAndGroup;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.tweets.ClickHandler;

/**
 * The review screen's flavour words as a list: a header row per flavour group (view type 1, with
 * a chevron) that expands to the group's words below it. Tapping a header folds it open or shut;
 * tapping a word hands it to the listener (the review, which writes it into the note). Both go
 * through ClickHandler kind 1.
 */
public class FlavorAdapter extends RecyclerView.Adapter<FlavorAdapter.ViewHolder> {
    public static final int TYPE_KEYWORD = 0;
    public static final int TYPE_GROUP = 1;

    /** Gets the words picked from the list. */
    public interface Listener {
    }

    public final Map<FlavorGroup, List<FlavorKeywordAndGroup>> groupItems;
    public final Set<FlavorGroup> expandedGroups = new HashSet<>();
    public final Listener listener;

    public FlavorAdapter(Map<FlavorGroup, List<FlavorKeywordAndGroup>> groups, Listener listener) {
        this.groupItems = new LinkedHashMap<>(groups);
        this.listener = listener;
    }

    /** The rows in order: each group, then its words when it is open. */
    private List<Object> rows() {
        List<Object> rows = new ArrayList<>();
        for (Map.Entry<FlavorGroup, List<FlavorKeywordAndGroup>> entry : groupItems.entrySet()) {
            rows.add(new GroupRow(entry.getKey()));
            if (expandedGroups.contains(entry.getKey())) {
                rows.addAll(entry.getValue());
            }
        }
        return rows;
    }

    /** The group of the header row at the position. */
    public FlavorGroup getGroup(int position) {
        return ((GroupRow) rows().get(position)).group;
    }

    /** The word at the position (a word row). */
    public FlavorKeywordAndGroup getItem(int position) {
        return (FlavorKeywordAndGroup) rows().get(position);
    }

    @Override
    public int getItemCount() {
        return rows().size();
    }

    @Override
    public int getItemViewType(int position) {
        return rows().get(position) instanceof GroupRow ? TYPE_GROUP : TYPE_KEYWORD;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(new Binding(parent, viewType == TYPE_GROUP));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Object row = rows().get(position);
        if (row instanceof GroupRow) {
            FlavorGroup group = ((GroupRow) row).group;
            holder.binding.title.setText(group != null ? group.name().replace('_', ' ') : "");
            holder.binding.chevron.setRotation(expandedGroups.contains(group) ? 180f : 0f);
        } else {
            holder.binding.title.setText(((FlavorKeywordAndGroup) row).flavorKeyword.name);
        }
        holder.itemView.setOnClickListener(new ClickHandler(this, holder, 1));
    }

    private static final class GroupRow {
        final FlavorGroup group;

        GroupRow(FlavorGroup group) {
            this.group = group;
        }
    }

    /** The views of a row: its text and, on a header, the chevron. */
    public static class Binding {
        public final LinearLayout root;
        public final TextView title;
        public final ImageView chevron;

        public Binding(ViewGroup parent, boolean header) {
            root = new LinearLayout(parent.getContext());
            root.setOrientation(LinearLayout.HORIZONTAL);
            root.setGravity(Gravity.CENTER_VERTICAL);
            int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
            root.setPadding(padding, padding / 2, padding, padding / 2);
            root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            title = new TextView(parent.getContext());
            root.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            chevron = new ImageView(parent.getContext());
            chevron.setImageResource(android.R.drawable.arrow_down_float);
            chevron.setVisibility(header ? View.VISIBLE : View.GONE);
            root.addView(chevron);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final Binding binding;

        public ViewHolder(Binding binding) {
            super(binding.root);
            this.binding = binding;
        }
    }
}
