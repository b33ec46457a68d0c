/*
 * Shows a searchable list of wine styles, grouped under country headers, and opens a style's
 * screen when a row is tapped. onCreate finishes at once unless the intent's "object_type" extra
 * is STYLE. Otherwise it builds a BrowserSearchAdapter from the wine-style search query and the
 * current user's tried styles. It adds a header decoration that reads column 6 of the adapter's
 * cursor as a country code. Text typed in the SearchView drives the adapter's filter, and a data
 * observer then switches between the list and a no-results group. The query text is saved and
 * restored under the "text searched" key.
 */
package com.soltator.marketsection.activities;

import ac.StartActivityRunnable;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.marketsection.R;
import com.soltator.models.ColorSet;
import com.soltator.views.AnimationUtils;
import com.soltator.views.ViewUtils;

import helpers.DbHelper;

import androidx.core.content.ContextCompat;

import java.util.Collections;
import java.util.List;

import app.util2.CountryUtils;

import androidx.recyclerview.widget.DividerItemDecoration;
import kp.SectionHeaderDecoration;

import market.clicks.WineStyleInfo;

import app.clicklisteners.StyleBrowserDoneListener;

import app.market.adapters.BrowserSearchAdapter;

import search.SearchSection;

import analytics.Analytics;

public class StyleBrowserActivity extends BaseActivity implements BrowserSearchAdapter.OnItemClickListener {
    /**
     * Used both as the single section id and as adapter position 0, which always starts a section.
     */
    public static final int DEFAULT_INDEX = 0;

    /**
     * Built in onCreate. The header callbacks read its cursor directly, so that cursor must exist
     * before the RecyclerView lays out rows.
     */
    public BrowserSearchAdapter adapter;

    /**
     * Read from the launching intent. Every branch in this class acts only when it is STYLE.
     */
    public ObjectTypeId objectType;

    public RecyclerView recyclerView;

    public Group noResultsGroup;

    public TextView subtitleView;

    public SearchView searchView;


    /**
     * A null clickedItem opens StylePageDetailActivity and a non-null one opens
     * StyleDetailActivity, both with id under "object_id". Types other than STYLE are ignored.
     */
    @Override
    public void onItemClick(final WineStyleInfo clickedItem, long id) {
        if (this.objectType == ObjectTypeId.STYLE) {
            Intent intent;
            if (clickedItem == null) {
                intent = new Intent(this, StylePageDetailActivity.class);
            } else {
                intent = new Intent(this, StyleDetailActivity.class);
            }
            intent.putExtra("object_id", id);
            // The start is not immediate: it runs 200 ms later on the RecyclerView's handler, with
            // 11 passed along with the intent.
            this.recyclerView.postDelayed(new StartActivityRunnable(this, intent, 11), 200L);
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_style_browser);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setElevation(0.0F);
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.getMenu().findItem(R.id.action_done).setOnMenuItemClickListener(new StyleBrowserDoneListener(this));
        ViewUtils.setActionBarTypeface(this, toolbar);

        // A missing extra gives null, and STYLE.equals(null) is false, so a launch without the
        // extra also finishes below.
        this.objectType = (ObjectTypeId) getIntent().getSerializableExtra("object_type");
        if (!ObjectTypeId.STYLE.equals(this.objectType)) {
            supportFinishAfterTransition();
            // Returning here leaves adapter, recyclerView and searchView null. onResume checks
            // searchView for this case.
            return;
        }

        Analytics.getInstance().track(Analytics.AnalyticsEvent.PROFILE_TASTE_ACTION, "Action", "See all", "Tab", "Styles");

        // cachedQuery is static and outlives any single adapter, so it is cleared before this
        // screen's adapter is created.
        BrowserSearchAdapter.cachedQuery = null;
        SearchSection section = SearchSection.WINE_STYLE;
        // The user's tried styles are looked up by the app user id and passed as the adapter's
        // last argument.
        List<WineStyleInfo> list = DbHelper.getTriedStyles(CoreApplication.getAppUserId());
        this.adapter = new BrowserSearchAdapter(BrowserSearchAdapter.queryForTypes(Collections.singletonList(section)), this, true, section, list);

        this.recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        this.recyclerView.setAdapter(this.adapter);

        // Header height comes from a dimension resource. The last argument is the layout used for
        // the header text.
        SectionHeaderDecoration decoration = new SectionHeaderDecoration(
                getResources().getDimensionPixelSize(R.dimen.section_header_top_height), true,
                new SectionHeaderDecoration.SectionCallbacks() {
                    @Override
                    public int getSectionId(final int position) {
                        // Every position reports the same id. The split by country is expressed
                        // through isSectionStart and getSectionTitle instead.
                        return DEFAULT_INDEX;
                    }

                    @Override
                    public boolean isSectionStart(final int position) {
                        if (position == RecyclerView.NO_POSITION) {
                            return false;
                        }

                        final Cursor cursor = StyleBrowserActivity.this.adapter.cursor;
                        // The adapter shares this cursor, so its position is saved here and
                        // restored after reading neighbouring rows. Without that, the adapter's
                        // own reads would land on the wrong row.
                        final int initialPosition = cursor.getPosition();
                        cursor.moveToPosition(position);
                        // Column 6 holds the row's country code, the same value getSectionTitle
                        // turns into a name and a flag.
                        String country = cursor.getString(6);
                        String lastCountry = country; //The first item has no previous one, so it is compared with itself.
                        if (!cursor.isFirst()) {
                            cursor.moveToPrevious();
                            lastCountry = cursor.getString(6);
                        }
                        cursor.moveToPosition(initialPosition);
                        // Example with countries fr, fr, it: position 0 is a start because it is
                        // DEFAULT_INDEX, position 1 is not (fr equals fr), and position 2 is.
                        // TextUtils.equals also treats two nulls as equal.
                        return position == DEFAULT_INDEX || !TextUtils.equals(country, lastCountry);
                    }

                    @Override
                    public SpannableString getSectionTitle(final int position) {
                        // RecyclerView.NO_POSITION yields an empty title rather than a cursor move
                        // to -1.
                        if (position == RecyclerView.NO_POSITION) {
                            return new SpannableString("");
                        }

                        Cursor cursor = StyleBrowserActivity.this.adapter.cursor;

                        final int initialPosition = cursor.getPosition();
                        cursor.moveToPosition(position);
                        final String country = cursor.getString(6);
                        cursor.moveToPosition(initialPosition);

                        SpannableString spannableString = new SpannableString("");
                        // A row without a country gets an empty title and no flag.
                        if (country == null) {
                            return spannableString;
                        }

                        if (StyleBrowserActivity.this.objectType == ObjectTypeId.STYLE) {
                            // Of the two leading spaces, the first is covered by the flag span
                            // below and the second separates the flag from the text.
                            spannableString = new SpannableString(new StringBuilder("  ").append(
                                    StyleBrowserActivity.this.getString(R.string.styles_from_country,
                                            CountryUtils.getCountryNameByCode(country))).toString());
                        }

                        //Add flag.
                        Drawable flag = ViewUtils.getCountryFlagDrawable(getBaseContext(), country);
                        // An ImageSpan draws its drawable at its bounds, so the flag is sized to
                        // its intrinsic width and height.
                        flag.setBounds(0, 0, flag.getIntrinsicWidth(), flag.getIntrinsicHeight());
                        // Replaces character 0 to 1, the first leading space, with the flag,
                        // centred on the line.
                        spannableString.setSpan(new ImageSpan(flag, ImageSpan.ALIGN_CENTER), 0, 1,
                                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        return spannableString;
                    }

                    @Override
                    public ColorSet getSectionColor(final int position) {
                        // No colour set is supplied for any section.
                        return null;
                    }
                }, R.layout.list_item_taste_profile_search_section_text);
        this.recyclerView.addItemDecoration(decoration);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
        // Replaces the default divider drawable with the glass backdrop divider.
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.glass_backdrop_divider));
        this.recyclerView.addItemDecoration(dividerItemDecoration);

        this.searchView = (SearchView) findViewById(R.id.taste_profile_search);
        this.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(final String newText) {
                // Trimming makes "merlot " and "merlot" produce the same filter.
                StyleBrowserActivity.this.adapter.filter.filter(newText.trim());
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(final String query) {
                // Submitting repeats the change handler, so pressing search only reapplies the
                // current filter.
                onQueryTextChange(query);
                return true;
            }
        });

        this.subtitleView = (TextView) findViewById(R.id.subtitle);
        this.noResultsGroup = (Group) findViewById(R.id.no_results_group);

        this.adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // An empty result hides the list and shows a message built from the current query
                // text.
                if (StyleBrowserActivity.this.adapter.getItemCount() == 0) {
                    AnimationUtils.hideView(StyleBrowserActivity.this.recyclerView);
                    StyleBrowserActivity.this.subtitleView.setText(StyleBrowserActivity.this.getString(R.string.we_salute_your_narrow_taste_but_cant_find_anything_matching_x,
                            StyleBrowserActivity.this.searchView.getQuery()));
                    AnimationUtils.showView(StyleBrowserActivity.this.noResultsGroup);
                } else {
                    AnimationUtils.showView(StyleBrowserActivity.this.recyclerView);
                    AnimationUtils.hideView(StyleBrowserActivity.this.noResultsGroup);
                }
            }
        });

        if (savedInstanceState != null) {
            // The query is restored with submit false. SearchView still reports the text change to
            // the listener above, so the list is refiltered.
            this.searchView.setQuery(savedInstanceState.getString("text searched"), false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (this.searchView != null) {
            // Drops focus from the search box on every resume. searchView is null when onCreate
            // returned early.
            this.searchView.clearFocus();
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        // Uses the same key that onCreate reads when restoring.
        outState.putString("text searched", this.searchView.getQuery().toString());
        super.onSaveInstanceState(outState);
    }
}
