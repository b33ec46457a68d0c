/*
 * Shows a cursor-backed, searchable list of grapes and keeps an empty-state message in step with
 * it. Each change to the search text is passed to the adapter's filter. A data observer then swaps
 * between the list and a no-results message, depending on the filtered item count. A tap picks the
 * target screen from whether rating data came with the item, and starts it for a result after a
 * short delay.
 */
package com.soltator.marketsection.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.activities.BaseActivity;
import com.soltator.marketsection.R;
import com.soltator.views.AnimationUtils;

import java.util.Collections;

import ac.StartActivityRunnable;
import app.clicklisteners.ActivityMenuItemListener;
import app.market.adapters.GrapeBrowserAdapter;
import helpers.DbHelper;
import market.clicks.WineStyleInfo;
import search.SearchSection;

/**
 * Browses the grapes, with the user's rating of each they have rated, and a search field that
 * narrows the list. A rated grape opens the user's taste sheet of it (GrapeDetailActivity), any
 * other its page (GrapePageDetailActivity); Done closes with RESULT_OK.
 */
public class GrapeBrowserActivity extends BaseActivity implements GrapeBrowserAdapter.GrapeBrowserListener {
    /**
     * This is the request code used when either grape screen is started from onItemSelected.
     */
    public static final int REQUEST_GRAPE = 11;

    public GrapeBrowserAdapter adapter;
    public RecyclerView recyclerView;
    public SearchView searchView;
    public TextView subtitleView;
    public Group noResultsGroup;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_style_browser);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.grapes);
        toolbar.inflateMenu(R.menu.done);
        toolbar.getMenu().findItem(R.id.action_done).setOnMenuItemClickListener(new ActivityMenuItemListener(this, 0));

        // The cursor is built for the grape section only. The tried-grapes list for the app user
        // is the source of the per-grape ratings the list shows. The third argument is passed as
        // false.
        adapter = new GrapeBrowserAdapter(GrapeBrowserAdapter.buildCursorForCategories(Collections.singletonList(SearchSection.GRAPE)),
                this, false, SearchSection.GRAPE, DbHelper.getTriedGrapes(CoreApplication.getAppUserId()));
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        subtitleView = findViewById(R.id.subtitle);
        noResultsGroup = findViewById(R.id.no_results_group);
        searchView = findViewById(R.id.taste_profile_search);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                // The text is trimmed so leading or trailing spaces don't change the match.
                // Clearing the field passes an empty string to the filter.
                adapter.getFilter().filter(newText.trim());
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting runs exactly the same filtering as typing, and reports the event
                // handled.
                return onQueryTextChange(query);
            }
        });
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // This is re-checked on every full data-set change. With 0 items the list is
                // hidden and the subtitle quotes the text currently in the search view, for
                // example "xyz". Otherwise the subtitle is cleared and the list comes back.
                if (adapter.getItemCount() == 0) {
                    AnimationUtils.hideView(recyclerView);
                    subtitleView.setText(getString(R.string.we_salute_your_narrow_taste_but_cant_find_anything_matching_x,
                            searchView.getQuery()));
                    AnimationUtils.showView(noResultsGroup);
                } else {
                    subtitleView.setText(null);
                    AnimationUtils.showView(recyclerView);
                    AnimationUtils.hideView(noResultsGroup);
                }
            }
        });
    }

    /** A grape was tapped: with the user's rating of it, their taste sheet; else its page. */
    public void onItemSelected(WineStyleInfo ratingItem, long grapeId) {
        // A non-null ratingItem alone picks the taste sheet, and null picks the grape page. Both
        // screens get the same id under "object_id".
        Intent intent = new Intent(this, ratingItem != null ? GrapeDetailActivity.class : GrapePageDetailActivity.class);
        intent.putExtra("object_id", grapeId);
        // The start is posted on the list view to run 200 ms later instead of at once. It requests
        // REQUEST_GRAPE, so the result returns to this activity.
        recyclerView.postDelayed(new StartActivityRunnable(this, intent, REQUEST_GRAPE), 200L);
    }
}
