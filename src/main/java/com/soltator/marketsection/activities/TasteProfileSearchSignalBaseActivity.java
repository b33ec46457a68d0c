/*
 * Builds, in code, a prompt about one search item. onCreate reads the section, id and TypeOf from
 * the intent and finishes at once when the section or id is missing; otherwise it loads the item's
 * name and picks the like, dislike and look-up signals for that section. The like and dislike
 * buttons hand the section and id to the subclass's onLike and onDislike, grapes and styles get an
 * extra button to their page, and skip goes through ActionClickListener kind 4. performSearch
 * queues the look-up signals, tracks the click, returns RESULT_CANCELED and closes the screen.
 * Showing the screen is tracked under the subclass's show event.
 */
package com.soltator.marketsection.activities;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.TypeOf;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.jsonModels.SignalInput;
import com.soltator.jsonModels.SignalType;
import com.soltator.marketsection.R;
import com.soltator.workers.SendSignalWorker;

import analytics.Analytics;
import analytics.Analytics.AnalyticsEvent;
import app.clicklisteners.GrapePageClickListener;
import app.clicklisteners.StylePageClickListener;
import database.DaoProvider;
import market.clicks.ActionClickListener;
import search.SearchSection;

/**
 * Asks whether the user likes a style, region or grape picked in the taste search (extras "taste
 * profile search type", "taste profile search type id", "type_of"): like and dislike are the
 * subclass's (they send the item's signal and return the answer); skip only records that the
 * item was looked up. Grapes and styles also link to their page.
 */
public abstract class TasteProfileSearchSignalBaseActivity extends BaseActivity {
    /**
     * Set in onCreate; it is null only when the screen finished early, a case trackClick allows
     * for.
     */
    public SearchSection searchSection;
    /**
     * -1 means no id was given; onCreate finishes for any negative value.
     */
    public long searchId = -1;
    /**
     * Read from the intent; it is null when the extra is missing or of another type.
     */
    public TypeOf typeOf;
    /** The item's name. */
    public String searchTitle;
    /** The signals a like and a dislike of the item send. */
    public SignalType.Name likeSignal;
    public SignalType.Name dislikeSignal;
    /** The signals skip sends (the look-up of a grape or style). */
    public SignalType.Name primarySignal;
    /**
     * onCreate sets this to null for every section.
     */
    public SignalType.Name secondarySignal;

    /**
     * Called with the section and id held by the screen when like is pressed; onDislike is called
     * the same way for dislike.
     */
    public abstract void onLike(SearchSection searchSection, long sectionId);

    public abstract void onDislike(SearchSection searchSection, long sectionId);

    /**
     * Subclass hooks: the action event is used for clicks (through getTrackingEvent and
     * performSearch) and the show event once in onCreate. The two labels fill the tracked "Type"
     * field, the preference label for clicks and the search label for the show.
     */
    public abstract AnalyticsEvent getActionEvent();

    public abstract AnalyticsEvent getShowEvent();

    public abstract String getPreferenceLabel();

    public abstract String getSearchLabel();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instanceof checks turn a missing or mistyped extra into null instead of a
        // ClassCastException.
        Object section = getIntent().getSerializableExtra("taste profile search type");
        searchSection = section instanceof SearchSection ? (SearchSection) section : null;
        searchId = getIntent().getLongExtra("taste profile search type id", -1L);
        Object type = getIntent().getSerializableExtra("type_of");
        typeOf = type instanceof TypeOf ? (TypeOf) type : null;
        // Returning right after supportFinishAfterTransition keeps the rest of onCreate from
        // running with no section, where the switch in loadTitle would throw on null.
        if (searchSection == null || searchId < 0) {
            supportFinishAfterTransition();
            return;
        }
        searchTitle = loadTitle();
        // Nested choice by section: GRAPE and WINE_STYLE get their own signals, and any other
        // section, such as REGION, gets the region ones.
        likeSignal = searchSection == SearchSection.GRAPE ? SignalType.Name.UWP_GRAPE_LIKE
                : searchSection == SearchSection.WINE_STYLE ? SignalType.Name.UWP_STYLE_LIKE : SignalType.Name.UWP_REGION_LIKE;
        dislikeSignal = searchSection == SearchSection.GRAPE ? SignalType.Name.UWP_GRAPE_DISLIKE
                : searchSection == SearchSection.WINE_STYLE ? SignalType.Name.UWP_STYLE_DISLIKE : SignalType.Name.UWP_REGION_DISLIKE;
        // Regions have no look-up signal, so for them skip sends nothing through performSearch.
        primarySignal = searchSection == SearchSection.GRAPE ? SignalType.Name.UWP_GRAPE_LOOKUP
                : searchSection == SearchSection.WINE_STYLE ? SignalType.Name.UWP_STYLE_LOOKUP : null;
        secondarySignal = null;

        // Converts 16 dp to pixels; at density 2.0 this is 32 px on each side.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(padding, padding, padding, padding);

        TextView title = new TextView(this);
        title.setTextSize(22);
        title.setGravity(Gravity.CENTER);
        title.setText(searchTitle);
        root.addView(title);

        Button like = new Button(this);
        like.setText(R.string.signal_like);
        like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLike(searchSection, searchId);
            }
        });
        root.addView(like);

        Button dislike = new Button(this);
        dislike.setText(R.string.signal_dislike);
        dislike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDislike(searchSection, searchId);
            }
        });
        root.addView(dislike);

        // Only grapes and styles have a page to link to; the listener gets the id and the title
        // already loaded.
        if (searchSection == SearchSection.GRAPE || searchSection == SearchSection.WINE_STYLE) {
            Button page = new Button(this, null, android.R.attr.borderlessButtonStyle);
            page.setText(R.string.signal_see_page);
            page.setOnClickListener(searchSection == SearchSection.GRAPE
                    ? new GrapePageClickListener(this, searchId, searchTitle)
                    : new StylePageClickListener(this, searchId, searchTitle));
            root.addView(page);
        }

        Button skip = new Button(this, null, android.R.attr.borderlessButtonStyle);
        skip.setText(R.string.skip);
        skip.setOnClickListener(new ActionClickListener(this, 4));
        root.addView(skip);
        setContentView(root);

        // searchSection is not null here because of the early return above.
        Analytics.getInstance().trackEvent(getShowEvent(), "Type", getSearchLabel(), "Category", searchSection.category,
                "Name", searchTitle);
    }

    /** The item's stored name, or "". */
    public String loadTitle() {
        // Each section's DAO is asked for the id. A missing row leaves name null, and null is
        // turned into "", so the title view and analytics never get null.
        String name = null;
        // Expects searchSection to be set; a section other than the three listed leaves the name
        // null.
        switch (searchSection) {
            case WINE_STYLE: {
                WineStyle style = DaoProvider.getWineStyleDao().load(searchId);
                name = style != null ? style.getName() : null;
                break;
            }
            case REGION: {
                Region region = DaoProvider.getRegionDao().load(searchId);
                name = region != null ? region.getName() : null;
                break;
            }
            case GRAPE: {
                Grape grape = DaoProvider.getGrapeDao().load(searchId);
                name = grape != null ? grape.getName() : null;
                break;
            }
        }
        return name != null ? name : "";
    }

    /** The event clicks on this screen are tracked under. */
    public AnalyticsEvent getTrackingEvent() {
        return getActionEvent();
    }

    /**
     * Tracks under the preference label, with an empty category when no section was read.
     */
    public void trackClick(AnalyticsEvent event, String name) {
        Analytics.getInstance().trackEvent(event, "Type", getPreferenceLabel(), "Category",
                searchSection != null ? searchSection.category : "", "Name", name);
    }

    /**
     * Skip: records that the item was looked up (the given signals, those not null), without a
     * like or dislike, and goes back to the search.
     */
    public void performSearch(SignalType.Name primary, SignalType.Name secondary) {
        // Each non-null signal is queued with SendSignalWorker for the item's id; when both are
        // null, only the click is tracked.
        if (primary != null) {
            SendSignalWorker.enqueue(new SignalInput(primary, searchId));
        }
        if (secondary != null) {
            SendSignalWorker.enqueue(new SignalInput(secondary, searchId));
        }
        trackClick(getActionEvent(), searchTitle);
        // RESULT_CANCELED tells the caller that no like or dislike was given.
        setResult(RESULT_CANCELED);
        supportFinishAfterTransition();
    }
}
