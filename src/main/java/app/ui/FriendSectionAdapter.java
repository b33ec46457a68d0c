/*
 * Joins several adapters into one list. Each section takes one header row followed by all of its
 * adapter's rows, and sections follow the map's insertion order. Every lookup (getItem,
 * getItemViewType, getView) walks the sections and subtracts each section's size, its rows plus
 * its header, from the position until the position falls inside one section. Position 0 within a
 * section is its header. View types are offset per section so child types never clash with the
 * header's type 0. Adding or clearing sections notifies the list.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import soltator.web.app.R;

/**
 * Shows several list adapters as one ListView, each section a header row with its title (from
 * headerLayout, text in txtListSeparator) followed by its adapter's rows, in the order added.
 */
public class FriendSectionAdapter extends BaseAdapter {
    public static final int TYPE_HEADER = 0;

    public final Context context;
    /**
     * A LinkedHashMap keeps insertion order, so keySet and values iterate in the same order;
     * getView relies on this to pair a title with its adapter. Re-adding an existing title keeps
     * its old place.
     */
    public final Map<String, Adapter> sections = new LinkedHashMap<>();
    public int headerLayout = R.layout.list_seperator;

    public FriendSectionAdapter(Context context) {
        this.context = context;
    }

    /** Adds a section (or replaces the adapter of the section with this title). */
    public void addSection(String title, Adapter adapter) {
        sections.put(title, adapter);
        notifyDataSetChanged();
    }

    public Adapter getSectionAdapter(String title) {
        return sections.get(title);
    }

    public void clearSections() {
        sections.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        int total = 0;
        for (Adapter adapter : sections.values()) {
            // Each section counts its rows plus one header: sections of 3 and 2 rows give a total
            // of 7.
            total += adapter.getCount() + 1;
        }
        return total;
    }

    @Override
    public Object getItem(int position) {
        for (Map.Entry<String, Adapter> section : sections.entrySet()) {
            int size = section.getValue().getCount() + 1;
            if (position == 0) {
                return section.getKey();
            }
            if (position < size) {
                // With sections of 3 and 2 rows, position 5 passes the first section (size 4) and
                // becomes 1 in the second section, which is that adapter's item 0.
                return section.getValue().getItem(position - 1);
            }
            position -= size;
        }
        // A position past the end gives null.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Starts at 1 to count the header type that all sections share.
        int total = 1;
        for (Adapter adapter : sections.values()) {
            total += adapter.getViewTypeCount();
        }
        return total;
    }

    @Override
    public int getItemViewType(int position) {
        int type = 1;
        for (Adapter adapter : sections.values()) {
            int size = adapter.getCount() + 1;
            if (position == 0) {
                return TYPE_HEADER;
            }
            if (position < size) {
                // Child types start after the header type and after all earlier sections' types:
                // if the first section has 2 types, the second section's type 0 becomes 3.
                return type + adapter.getItemViewType(position - 1);
            }
            position -= size;
            type += adapter.getViewTypeCount();
        }
        return IGNORE_ITEM_VIEW_TYPE;
    }

    @Override
    public boolean isEnabled(int position) {
        // Header rows cannot be clicked.
        return getItemViewType(position) != TYPE_HEADER;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        List<String> titles = new ArrayList<>(sections.keySet());
        int index = 0;
        for (Adapter adapter : sections.values()) {
            int size = adapter.getCount() + 1;
            if (position == 0) {
                View header = convertView != null ? convertView
                        : LayoutInflater.from(context).inflate(headerLayout, parent, false);
                TextView title = header.findViewById(R.id.txtListSeparator);
                if (title != null) {
                    title.setText(titles.get(index));
                }
                return header;
            }
            if (position < size) {
                return adapter.getView(position - 1, convertView, parent);
            }
            position -= size;
            index++;
        }
        return convertView;
    }
}
