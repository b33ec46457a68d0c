/*
 * Lets the user search a list of wine styles, regions and grapes and send a signal for each chosen
 * entry. Typed text is trimmed and fed to the adapter's filter, and an adapter data observer
 * switches between the results list and a no-results message. Tapping a row opens the signal
 * screen with request code 9004. The returned choice updates the adapter's preference map and adds
 * the id to one of three per-section lists. The done menu item hands this activity to
 * TasteProfileSaveListener.
 */
package com.soltator.marketsection.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.vivinomodels.TypeOf;
import com.soltator.marketsection.R;
import com.soltator.views.AnimationUtils;
import com.soltator.views.ViewUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.market.adapters.TasteSearchAdapter;
import analytics.Analytics;
import analytics.Analytics.AnalyticsEvent;
import app.clicklisteners.StyleSectionAdapter;
import app.clicklisteners.TasteProfileSaveListener;
import decorations.SectionHeaderDecoration;
import androidx.core.app.ActivityOptionsCompat;
import search.SearchSection;

/**
 * Row taps from the adapter arrive in onSelectionChanged through this listener.
 */
public class TasteProfileSearchActivity extends BaseActivity implements TasteSearchAdapter.SelectionListener {
    public static final int DEFAULT_RESULT_INDEX = 0;

    /**
     * Ids confirmed through the signal screen, one list per section; each id is added at most
     * once.
     */
    public final List<Long> selectedWineStyleIds = new ArrayList<>();
    public final List<Long> selectedRegionIds = new ArrayList<>();
    public final List<Long> selectedGrapeIds = new ArrayList<>();

    public TextView subtitleView;
    public RecyclerView resultsList;
    public Group noResultsGroup;
    public SearchView searchView;

    public TasteSearchAdapter resultsAdapter;
    public Long lastSelectedId;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result for request 9004 is applied. A cancel from any request just redraws
        // the rows from the adapter's current state.
        if ((resultCode == RESULT_OK) && (requestCode == 9004)) {
            if (data != null) {
                // The extra keys match the ones onSelectionChanged puts on the outgoing intent. A
                // missing id reads as 0 and a missing signal flag as true.
                SearchSection selectionType = (SearchSection) data.getSerializableExtra("taste profile search type");
                long selectionId = data.getLongExtra("taste profile search type id", 0L);
                if (selectionType != null) {
                    // The key is the section name followed by the id; for example, REGION and 42
                    // give REGION42, the same form onSelectionChanged looks up.
                    resultsAdapter.updatePreference(selectionType.name() + selectionId, data.getBooleanExtra("taste profile search signal type", true));
                }

                // contains keeps a repeated confirmation of the same id from being added twice.
                if (selectionType == SearchSection.WINE_STYLE && !selectedWineStyleIds.contains(selectionId)) {
                    selectedWineStyleIds.add(selectionId);
                } else if (selectionType == SearchSection.REGION && !selectedRegionIds.contains(selectionId)) {
                    selectedRegionIds.add(selectionId);
                } else if (selectionType == SearchSection.GRAPE && !selectedGrapeIds.contains(selectionId)) {
                    selectedGrapeIds.add(selectionId);
                }
            }
        } else if (resultCode == RESULT_CANCELED) {
            resultsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_taste_profile_search);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setElevation(0f);
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        MenuItem menuItem = toolbar.getMenu().findItem(R.id.action_done);
        menuItem.setOnMenuItemClickListener(new TasteProfileSaveListener(this));

        ViewUtils.setActionBarTypeface(this, toolbar);

        // unionQuery is static and outlives earlier instances of this screen, so it is reset
        // before the adapter is built.
        TasteSearchAdapter.unionQuery = null;
        // The adapter starts from the default cursor and reports row taps to this activity.
        resultsAdapter = new TasteSearchAdapter(TasteSearchAdapter.buildDefaultCursor(), this);

        // Section headers are drawn as an item decoration instead of being rows in the adapter.
        SectionHeaderDecoration sectionDecoration = new SectionHeaderDecoration(getResources().getDimensionPixelSize(R.dimen.section_header_top_height), true, new StyleSectionAdapter(this), R.layout.list_item_taste_profile_search_section_text);

        resultsList = findViewById(R.id.recycler_view);
        resultsList.addItemDecoration(sectionDecoration);
        resultsList.setAdapter(resultsAdapter);

        searchView = findViewById(R.id.taste_profile_search);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting runs the same filter path as typing.
                onQueryTextChange(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Leading and trailing spaces are dropped, so " merlot " filters as "merlot".
                newText = newText.trim();
                resultsAdapter.filter.filter(newText);
                return true;
            }
        });

        subtitleView = findViewById(R.id.subtitle);
        noResultsGroup = findViewById(R.id.no_results_group);

        resultsAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // This runs on each full data change, including filter results and the redraw
                // after a cancelled signal screen. An empty adapter shows the no-results group,
                // with the current query in the subtitle.
                if (resultsAdapter.getItemCount() == 0) {
                    AnimationUtils.hideView(resultsList);
                    subtitleView.setText(getString(R.string.we_salute_your_narrow_taste_but_cant_find_anything_matching_x, searchView.getQuery()));
                    AnimationUtils.showView(noResultsGroup);
                } else {
                    AnimationUtils.showView(resultsList);
                    AnimationUtils.hideView(noResultsGroup);
                }
            }
        });

        if (savedInstanceState != null) {
            String searchedText = savedInstanceState.getString("text searched");
            // Setting the restored text without submitting still changes the query, which reruns
            // the filter through the text listener.
            searchView.setQuery(searchedText, false);
        }

        Analytics.getInstance().track(getShowEventType(), "Type", getScreenName());
    }

    @Override
    public void onResume() {
        super.onResume();

        if (searchView != null) {
            // The search box does not keep focus when this screen comes back to the front.
            searchView.clearFocus();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saved under the key that onCreate reads back to restore the query.
        outState.putString("text searched", this.searchView.getQuery().toString());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onSelectionChanged(SearchSection type, long id, TypeOf typeOf, String name) {
        Analytics.getInstance().track(getActionEventType(), "Type", getScreenName(),
                "Action", "Select",
                "Category", type.category,
                "Name", name);

        Objects.toString(((LifecycleRegistry) getLifecycle()).getCurrentState());
        // A tap opens the signal screen only when the lifecycle is at least RESUMED; otherwise it
        // is tracked and goes no further.
        boolean doActivity = ((LifecycleRegistry) getLifecycle()).getCurrentState().compareTo(Lifecycle.State.RESUMED) >= 0;

        if (doActivity) {
            // The current preference is sent as the signal extra only when the adapter already
            // holds one for this key.
            Boolean currentPreference = resultsAdapter.preferenceByName.get(type.name() + id);

            Intent nextIntent = createSignalIntent();
            nextIntent.putExtra("taste profile search type", type);
            nextIntent.putExtra("taste profile search type id", id);
            nextIntent.putExtra("type_of", typeOf);
            if (currentPreference != null) {
                nextIntent.putExtra("signal", currentPreference);
            }
            // The screen is started for a result with a scene transition, so its answer comes back
            // through onActivityResult under 9004.
            startActivityForResult(nextIntent, 9004, ActivityOptionsCompat.makeSceneTransitionAnimation(this).toBundle());

            delayTransition(50);
        }
    }

    /**
     * This and the methods below are public and non-final, so a subclass can change the target
     * screen, the analytics events and the screen name.
     */
    public Intent createSignalIntent() {
        return new Intent(this, TasteProfileSearchSignalActivity.class);
    }

    public AnalyticsEvent getActionEventType() {
        return AnalyticsEvent.MARKET_ONBOARDING_ACTION;
    }

    public AnalyticsEvent getShowEventType() {
        return AnalyticsEvent.MARKET_ONBOARDING_SHOW;
    }

    public String getScreenName() {
        return "Search";
    }
}
