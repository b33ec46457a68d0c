package com.soltator.activities;

import android.content.Intent;
import android.os.Bundle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.search.WineListType;
import filters.FilterCategory;

/**
 * The sort and filter screen of a wine list screen (BaseWineListActivity): the list's name tells
 * which wines the options are counted from, and its current choices come one extra per category
 * (the category's name, with the chosen option ids). It answers like SortAndFilterActivity.
 */
public class FiltersActivity extends SortAndFilterActivity {
    public static final String PARAM_LIST_TYPE = "list_type";
    public static final String PARAM_FOR_SEARCH = "for_search";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null && !extras.containsKey("selection")) {
            HashMap<FilterCategory, List<String>> selection = new HashMap<>();
            for (FilterCategory category : FilterCategory.values()) {
                Serializable value = extras.getSerializable(category.toString());
                if (value instanceof List) {
                    List<String> ids = new ArrayList<>();
                    for (Object id : (List<?>) value) {
                        ids.add(String.valueOf(id));
                    }
                    selection.put(category, ids);
                }
            }
            intent.putExtra("selection", selection);
            intent.putExtra("type", listTypeOf(extras.getString(PARAM_LIST_TYPE)));
        }
        super.onCreate(savedInstanceState);
    }

    /** The list type of a wine list screen's name (its getListName()). */
    public static WineListType listTypeOf(String listName) {
        if ("My ratings".equals(listName)) {
            return WineListType.RATED_WINES;
        }
        if ("My cellar".equals(listName)) {
            return WineListType.MYCOLLECTION_WINES;
        }
        if ("Wishlist".equals(listName)) {
            return WineListType.WISHLISTED_WINES;
        }
        return WineListType.ALL_WINES;
    }
}
