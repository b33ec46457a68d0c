package com.soltator.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.listeners.ClickActionListener;
import filters.FilterItem;

/**
 * A row of filter tabs: one tab per filter item; a tap selects that tab alone and tells the
 * helper (ClickActionListener's default kind).
 */
public class FilterTabLayout extends LinearLayout {
    private final List<FilterItem> items = new ArrayList<>();
    private final List<TextView> tabs = new ArrayList<>();

    /** Told which filter tab was chosen. */
    public interface IHelper {
        void onFilterTabSelected(FilterItem item);
    }

    public FilterTabLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public FilterTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** Shows the items as tabs, the selected ones marked. */
    public void setItems(List<FilterItem> filterItems, IHelper helper) {
        removeAllViews();
        items.clear();
        tabs.clear();
        for (FilterItem item : filterItems) {
            TextView tab = new TextView(getContext());
            tab.setText(item.title);
            tab.setSelected(item.selected);
            tab.setOnClickListener(new ClickActionListener(this, item, helper, 6));
            addView(tab);
            items.add(item);
            tabs.add(tab);
        }
    }

    /** Selects the tapped item's tab alone and tells the helper. */
    public static void onTabClick(FilterTabLayout layout, FilterItem item, IHelper helper, View view) {
        for (int i = 0; i < layout.items.size(); i++) {
            FilterItem other = layout.items.get(i);
            other.selected = other == item;
            layout.tabs.get(i).setSelected(other.selected);
        }
        helper.onFilterTabSelected(item);
    }
}
