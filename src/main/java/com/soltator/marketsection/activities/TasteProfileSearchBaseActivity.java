/*
 * Shows a searchable list of taste-profile entries (regions, grapes or wine styles) backed by a
 * cursor adapter. Picking an entry opens TasteProfileSearchSignalActivity for a result, and the
 * like/dislike answer returned under request code 9004 is written back into the adapter's
 * preferences. onCreate builds the adapter's cursor from the "object_type" extra and adds country
 * sticky headers for region and style lists. It also wires the search view to the adapter's filter
 * and swaps the list for a no-results group whenever the adapter's data changes. The query text
 * survives recreation through the saved instance state.
 */
package com.soltator.marketsection.activities;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.view.MenuItem;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.recyclerview.widget.RecyclerView;

import app.checkout.callbacks.ClubMenuItemClickListener;
import app.market.adapters.TasteSearchAdapter;
import app.util2.CountryUtils;

import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.TypeOf;
import com.soltator.marketsection.R;
import com.soltator.models.ColorSet;
import com.soltator.views.AnimationUtils;
import com.soltator.views.ViewUtils;

import search.SearchSection;
import androidx.core.app.ActivityOptionsCompat;
import decorations.StickyHeaderDecoration;
import analytics.Analytics;
import analytics.Analytics.AnalyticsEvent;

import java.util.Collections;
import java.util.Objects;

public class TasteProfileSearchBaseActivity extends BaseActivity implements TasteSearchAdapter.SelectionListener {

    public static final int NO_OP_VALUE = 0;
    public SearchView searchView;
    public TasteSearchAdapter adapter;
    public RecyclerView recyclerView;
    public TextView subtitleView;
    public Group noResultsGroup;
    public ObjectTypeId objectType;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 9004 is the request code onSelectionChanged launches with, so only results from the
        // signal screen reach the preference update.
        if (resultCode == RESULT_OK && requestCode == 9004) {
            if (data != null) {
                final SearchSection searchSection = (SearchSection) data.getSerializableExtra("taste profile search type");
                // The id is stored as a long extra by onSelectionChanged
                final long searchSectionId = data.getLongExtra("taste profile search type id", NO_OP_VALUE);
                if (searchSection != null) {
                    // The preference key is the section's enum name followed by its id, e.g. GRAPE
                    // and 12 give "GRAPE12". A missing signal flag counts as a like (true).
                    adapter.updatePreference(searchSection.name() + searchSectionId, data.getBooleanExtra("taste profile search signal type", true));
                }
            }
        } else if (resultCode == RESULT_CANCELED) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_taste_profile_search);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setElevation(0.0f);
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        MenuItem doneIcon = toolbar.getMenu().findItem(R.id.action_done);
        doneIcon.setOnMenuItemClickListener(new ClubMenuItemClickListener(this, 1));

        ViewUtils.setActionBarTypeface(this, toolbar);

        Intent intent = getIntent();
        objectType = (ObjectTypeId) intent.getSerializableExtra("object_type");
        // unionQuery is static and so shared by every adapter instance; it is reset here before
        // either adapter is built.
        TasteSearchAdapter.unionQuery = null;
        if (objectType != null) {
            SearchSection sectionType;
            // Only REGION and GRAPE map to their own section; every other object type, STYLE
            // included, falls through to WINE_STYLE.
            switch (objectType) {
                case REGION:
                    sectionType = SearchSection.REGION;
                    break;
                case GRAPE:
                    sectionType = SearchSection.GRAPE;
                    break;
                default:
                    sectionType = SearchSection.WINE_STYLE;
            }

            adapter = new TasteSearchAdapter(TasteSearchAdapter.buildCursorForTypes(Collections.singletonList(sectionType)), this, true, Collections.singletonList(sectionType));
        } else {
            // With no "object_type" extra the adapter uses the default cursor and the two-argument
            // constructor.
            adapter = new TasteSearchAdapter(TasteSearchAdapter.buildDefaultCursor(), this);
        }

        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setAdapter(adapter);

        // Only region and style lists get country headers; grape lists and the default list have
        // none, and a null objectType fails both equals checks.
        if (ObjectTypeId.REGION.equals(objectType) || ObjectTypeId.STYLE.equals(objectType)) {
            StickyHeaderDecoration stickyHeaders = new StickyHeaderDecoration(getResources().getDimensionPixelSize(R.dimen.section_header_top_height), true, new StickyHeaderDecoration.HeaderProvider() {
                @Override
                public boolean isHeader(final int pos) {
                    // A row starts a header when it is the first row or its country code (cursor
                    // column 6) differs from the row above. For example, codes FR, FR, IT give
                    // headers at positions 0 and 2.
                    if (pos == RecyclerView.NO_POSITION) return false;

                    Cursor cursor = adapter.cursor;
                    // The adapter shares this cursor, so its position is saved here and restored
                    // afterwards to leave the adapter's own reads undisturbed.
                    int originalPosition = cursor.getPosition();
                    cursor.moveToPosition(pos);
                    String currentCountryCode = cursor.getString(6);
                    // previousCountryCode starts equal to the current code so that row 0 compares
                    // equal; the pos == 0 test then makes it a header. Objects.equals also handles
                    // null codes.
                    String previousCountryCode = currentCountryCode;
                    if (!cursor.isFirst()) {
                        cursor.moveToPrevious();
                        previousCountryCode = cursor.getString(6);
                    }
                    // Reset current cursor position when we are done
                    cursor.moveToPosition(originalPosition);
                    return pos == 0 || !Objects.equals(currentCountryCode, previousCountryCode);
                }

                @Override
                public SpannableString getHeaderText(final int pos) {
                    if (pos == RecyclerView.NO_POSITION)
                        return new SpannableString("");
                    Cursor cursor = adapter.cursor;
                    int originalPosition = cursor.getPosition();
                    cursor.moveToPosition(pos);
                    String countryCode = cursor.getString(6);
                    // Reset current cursor position when we are done
                    cursor.moveToPosition(originalPosition);
                    SpannableString label;
                    if (countryCode != null) {

                        switch (objectType) {
                            case REGION:
                                // The label begins with two spaces. The flag image span replaces
                                // the first one (range 0 to 1), and the second separates the flag
                                // from the text.
                                label = new SpannableString("  " + getString(R.string.regions_in_country, CountryUtils.getCountryNameByCode(countryCode)));
                                break;
                            // Only STYLE reaches this default branch, because the decoration is
                            // added for REGION and STYLE alone.
                            default:
                                label = new SpannableString("  " + getString(R.string.styles_from_country, CountryUtils.getCountryNameByCode(countryCode)));
                        }

                        // Get the drawable
                        Drawable drawable = ViewUtils.getCountryFlagDrawable(getBaseContext(), countryCode);
                        // The image span draws the drawable within its bounds, so they are set to
                        // the flag's intrinsic size.
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                        ImageSpan span = new ImageSpan(drawable, DynamicDrawableSpan.ALIGN_CENTER);
                        label.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        return label;
                    }
                    // Rows with a null country code get an empty header label and no flag.
                    return new SpannableString("");
                }

                @Override
                public int getHeaderIcon(final int pos) {
                    // No header icon (0) and no color set (null) are supplied.
                    return NO_OP_VALUE;
                }

                @Override
                public ColorSet getHeaderColorSet(final int pos) {
                    return null;
                }

            }, R.layout.list_item_taste_profile_search_section_text);

            recyclerView.addItemDecoration(stickyHeaders);
        }

        searchView = findViewById(R.id.taste_profile_search);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(final String newText) {
                // Each text change filters the adapter with the trimmed query; submitting runs the
                // same path.
                adapter.filter.filter(newText.trim());
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(final String query) {
                onQueryTextChange(query);
                return true;
            }
        });

        subtitleView = findViewById(R.id.subtitle);
        noResultsGroup = findViewById(R.id.no_results_group);
        // After each full data change, an empty result hides the list and shows a message quoting
        // the current query. Any result restores the list.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {

            @Override
            public void onChanged() {
                if (adapter.getItemCount() == 0) {
                    AnimationUtils.hideView(recyclerView);
                    subtitleView.setText(getString(R.string.we_salute_your_narrow_taste_but_cant_find_anything_matching_x, searchView.getQuery()));
                    AnimationUtils.showView(noResultsGroup);
                } else {
                    AnimationUtils.showView(recyclerView);
                    AnimationUtils.hideView(noResultsGroup);
                }
            }
        });

        if (savedInstanceState != null) {
            // setQuery with submit false still triggers onQueryTextChange, so the restored text is
            // filtered again.
            searchView.setQuery(savedInstanceState.getString("text searched"), false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (searchView != null) {
            // Focus on the search view is cleared on every resume, including the return from the
            // signal screen.
            searchView.clearFocus();
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        // The key matches the one read back in onCreate.
        outState.putString("text searched", searchView.getQuery().toString());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onSelectionChanged(final SearchSection searchSection, final long sectionId, final TypeOf type, final String name) {
        // The selection is tracked even when the screen below does not open.
        Analytics.getInstance().trackEvent(AnalyticsEvent.MARKET_ONBOARDING_ACTION, "Type", "Search", "Action", "Select", "Category", searchSection.category, "Name", name);
        Lifecycle.State lifecycleState = ((LifecycleRegistry) getLifecycle()).getCurrentState();
        Objects.toString(lifecycleState);
        // RESUMED is the highest lifecycle state, so the signal screen opens only while this
        // activity is resumed. Selections in any other state are tracked but open nothing.
        if (lifecycleState.compareTo(Lifecycle.State.RESUMED) >= 0) {
            Intent tasteProfileSearchSignalActivity = new Intent(this, TasteProfileSearchSignalActivity.class);
            // The section and id put here come back on the result intent, where onActivityResult
            // joins them into the preference key.
            tasteProfileSearchSignalActivity.putExtra("taste profile search type", searchSection);
            tasteProfileSearchSignalActivity.putExtra("taste profile search type id", sectionId);
            tasteProfileSearchSignalActivity.putExtra("type_of", type);
            startActivityForResult(tasteProfileSearchSignalActivity, 9004, ActivityOptionsCompat.makeSceneTransitionAnimation(this).toBundle());
            delayTransition(50);
        }
    }
}
