/*
 * Sets up the taste-profile screen from its layout. onCreate wraps the views in Binding, fills the
 * header pager with SummaryAdapter, and wires the chip group, the section clicks and the add and
 * show-all buttons; it then waits for UserDataSyncViewModel before building the section tabs.
 * selectSection is the shared step: it records the chosen chip, swaps in that section's
 * ProfileTabsAdapter, relabels the add button and slides the indicator, and the add and show-all
 * buttons read selectedSection to know which section to open. onResume and onPause start and stop
 * a Timer that runs AutoScrollTask, and updateHeaderProgress moves the header decorations as the
 * app bar collapses.
 */
package com.soltator.marketsection.activities;

import android.content.Intent;
import android.os.Bundle;
import androidx.lifecycle.ViewModelProvider;
import io.UserDataSyncViewModel;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.chip.ChipGroup;
import com.soltator.CoreApplication;
import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.profile.TasteProfileAchievementsListActivity;
import com.soltator.profile.TasteProfileListActivity;
import com.soltator.marketsection.R;

import java.util.Timer;

import app.clicklisteners.AppBarOffsetListener;
import app.clicklisteners.AutoScrollTask;
import app.listeners2.UiCallbacks;
import app.market.adapters.GrapeAdapter;
import app.market.adapters.ProfileTabsAdapter;
import app.market.adapters.RegionAdapter;
import app.market.adapters.StyleAdapter;
import database.DaoProvider;

/**
 * The user's taste profile: a header with cards that turn by themselves, then one section each
 * for the wine styles, regions and grapes (chips) with the user's tried / liked / disliked lists
 * and achievements as tabs, and the way to add a style, region or grape.
 */
public class UserPreferenceActivity extends BaseActivity {
    /** Set once the screen was shown in this process. */
    public static boolean initialized;
    /** Time between two header cards. */
    public static final long AUTO_SCROLL_MS = 5000L;

    /**
     * Built in onCreate right after setContentView; every view field here is null until then.
     */
    public Binding binding;
    public Layout layout;
    /**
     * The header pager's SummaryAdapter; it is refreshed when the sync finishes.
     */
    public RecyclerView.Adapter pagerAdapter;
    public ViewGroup optionsContainer;
    public View styleOptions;
    public View regionContainer;
    public View grapesPanel;
    public SearchBar searchBar;
    /**
     * Non-null only between onResume and onPause.
     */
    public Timer autoScrollTimer;
    /**
     * The checked chip's view id (R.id.styles, regions or grapes); it is 0 until the first
     * selectSection call.
     */
    public int selectedSection;

    /** The screen's views. */
    public static class Binding {
        public final View appBarBackground;
        public final TextView titleView;
        public final TextView subtitleView;
        public final View decorationTop;
        public final View decorationBottom;
        public final View decorationStart;
        public final View decorationEnd;
        public final ViewPager2 pager;
        public final ViewPager2 viewPager;
        public final Button addButton;
        public final SelectionIndicator indicator;
        public final ChipGroup chipGroup;

        /**
         * Must be built after setContentView, since each lookup goes through the activity's
         * content. pager holds the header cards and viewPager holds the section tabs.
         */
        public Binding(UserPreferenceActivity activity) {
            appBarBackground = activity.findViewById(R.id.upp_app_bar_background);
            titleView = (TextView) activity.findViewById(R.id.upp_title);
            subtitleView = (TextView) activity.findViewById(R.id.upp_subtitle);
            decorationTop = activity.findViewById(R.id.upp_decoration_top);
            decorationBottom = activity.findViewById(R.id.upp_decoration_bottom);
            decorationStart = activity.findViewById(R.id.upp_decoration_start);
            decorationEnd = activity.findViewById(R.id.upp_decoration_end);
            pager = (ViewPager2) activity.findViewById(R.id.upp_pager);
            viewPager = (ViewPager2) activity.findViewById(R.id.upp_view_pager);
            addButton = (Button) activity.findViewById(R.id.upp_add_button);
            // The indicator wraps its view; Layout later reuses this same instance as its
            // scroller.
            indicator = new SelectionIndicator(activity.findViewById(R.id.upp_indicator));
            chipGroup = (ChipGroup) activity.findViewById(R.id.upp_chip_group);
        }
    }

    /** The section bar's parts. */
    public static class Layout {
        public final SelectionIndicator scroller;

        public Layout(SelectionIndicator scroller) {
            this.scroller = scroller;
        }
    }

    /** The search line of the add panel. */
    public static class SearchBar {
        public final TextView hintText;

        public SearchBar(TextView hintText) {
            this.hintText = hintText;
        }
    }

    /** The line under the section chips: slides under the chosen one. */
    public static class SelectionIndicator {
        public final View view;

        public SelectionIndicator(View view) {
            this.view = view;
        }

        /**
         * Sizes the line to the chip's width and slides it over the chip. The x offset adds the
         * chip's left within its parent to that parent's left: a chip at 120 in a group at 16
         * lands at 136. The target must be laid out first, or both values are still 0.
         */
        public void moveTo(View target) {
            if (target == null) {
                return;
            }
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.width = target.getWidth();
            view.setLayoutParams(params);
            view.animate().translationX(target.getLeft() + ((View) target.getParent()).getLeft()).setDuration(200L).start();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_preference);
        binding = new Binding(this);
        // layout.scroller and binding.indicator are the same object.
        layout = new Layout(binding.indicator);
        optionsContainer = (ViewGroup) findViewById(R.id.upp_options_container);
        styleOptions = findViewById(R.id.upp_style_options);
        regionContainer = findViewById(R.id.upp_region_container);
        grapesPanel = findViewById(R.id.upp_grapes_panel);
        searchBar = new SearchBar((TextView) findViewById(R.id.upp_search_hint));
        pagerAdapter = new SummaryAdapter();
        binding.pager.setAdapter(pagerAdapter);
        ((AppBarLayout) findViewById(R.id.upp_app_bar)).addOnOffsetChangedListener(new AppBarOffsetListener(this));
        binding.chipGroup.setOnCheckedChangeListener(new UiCallbacks(this));
        findViewById(R.id.styles).setOnClickListener(new app.market.listeners.OnClickDispatcher(this, 7));
        findViewById(R.id.regions).setOnClickListener(new app.clicklisteners.ClickDispatcher(this, 2));
        findViewById(R.id.grapes).setOnClickListener(new app.clicklisteners.ActionClickListener(this, 3));
        // Add: the chosen section's browser.
        binding.addButton.setOnClickListener(v -> startActivity(new Intent(this, selectedSection == R.id.regions ? RegionBrowserActivity.class
                : selectedSection == R.id.grapes ? GrapeBrowserActivity.class : StyleBrowserActivity.class).putExtra("object_type", ObjectTypeId.STYLE)));
        // Show all: the user's achievements on that tab, else all the styles, regions or grapes they tried.
        findViewById(R.id.upp_show_all).setOnClickListener(v -> {
            // No tab adapter is set before the sync ends, so show all does nothing until then.
            if (binding.viewPager.getAdapter() == null) {
                return;
            }
            // The achievements list opens only when the current tab is ACHIEVEMENTS; in either
            // case the app user's id and the chosen section's chip id are passed along.
            startActivity(new Intent(this, ProfileTabsAdapter.ProfileTab.ACHIEVEMENTS.equals(
                ((ProfileTabsAdapter) binding.viewPager.getAdapter()).getTab(binding.viewPager.getCurrentItem())) ? TasteProfileAchievementsListActivity.class
                : TasteProfileListActivity.class).putExtra("arg_user_id", CoreApplication.getAppUserId()).putExtra("ARG_TASTE_PROFILE_TAB_ID", selectedSection));
        });
        // ratingsCount is called twice, once to pick the plural form and once for the number
        // shown; each call counts the review table again.
        binding.subtitleView.setText(getResources().getQuantityString(
                soltator.web.app.R.plurals.ratings_count, ratingsCount(), ratingsCount()));
        // The style panel is the one shown first.
        showOptions(styleOptions);
        // The user's styles, regions, grapes and preferences are synced anew; then the lists show them.
        new ViewModelProvider(this).get(UserDataSyncViewModel.class).done.observe(this, done -> {
            // The header cards are bound again so their counts show the synced rows.
            pagerAdapter.notifyDataSetChanged();
            // If done fires again, a section already chosen is kept; the first time,
            // selectedSection is 0, so styles are shown.
            selectSection(selectedSection != 0 ? selectedSection : R.id.styles);
        });
        // Set at the end of onCreate, after every listener is in place.
        initialized = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A cancelled Timer cannot be scheduled again, so each resume makes a new one. The first
        // card turn comes 5000 ms after resume and then every 5000 ms, on the Timer's own thread.
        autoScrollTimer = new Timer();
        autoScrollTimer.schedule(new AutoScrollTask(this), AUTO_SCROLL_MS, AUTO_SCROLL_MS);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (autoScrollTimer != null) {
            // Cancelling stops the turns while the screen is not in front; clearing the field lets
            // the next onResume start clean.
            autoScrollTimer.cancel();
            autoScrollTimer = null;
        }
    }

    public int ratingsCount() {
        // The count is narrowed to int for the plural lookup.
        return (int) DaoProvider.getReviewDao().count();
    }

    /** Shows the styles, regions or grapes section (by its chip id) with its tabs. */
    public void selectSection(int chipId) {
        selectedSection = chipId;
        // Keeps the chip group's check in step when the section is chosen in code.
        binding.chipGroup.check(chipId);
        // A fresh adapter is built on each call, and its tabs are updated before it is set on
        // viewPager.
        ProfileTabsAdapter tabs;
        if (chipId == R.id.regions) {
            tabs = new RegionAdapter(this);
            binding.addButton.setText(R.string.add_a_region);
        } else if (chipId == R.id.grapes) {
            tabs = new GrapeAdapter(this);
            binding.addButton.setText(R.string.add_a_grape);
        } else {
            tabs = new StyleAdapter(this);
            binding.addButton.setText(R.string.add_a_style);
        }
        tabs.updateTabs();
        binding.viewPager.setAdapter(tabs);
        // The move is posted so it runs after the next layout pass, when the chip's width and left
        // are known.
        final View chip = findViewById(chipId);
        chip.post(new Runnable() {
            @Override
            public void run() {
                layout.scroller.moveTo(chip);
            }
        });
    }

    /** Shows one of the add panels (styles, regions, grapes) in place of the others. */
    public void showPanel(View panel) {
        // Only the three add panels are shown or hidden; other children of the container keep
        // their visibility. Passing a view that is none of the three hides all of them.
        for (int i = 0; i < optionsContainer.getChildCount(); i++) {
            View child = optionsContainer.getChildAt(i);
            if (child == styleOptions || child == regionContainer || child == grapesPanel) {
                child.setVisibility(child == panel ? View.VISIBLE : View.GONE);
            }
        }
    }

    /** Shows a section's options. */
    public void showOptions(View options) {
        showPanel(options);
    }

    /** Fades a panel in. */
    public void revealView(View view) {
        showPanel(view);
        // Alpha is set to 0 after the panel is made visible, so it starts clear and fades to full
        // in 200 ms.
        view.setAlpha(0f);
        view.animate().alpha(1f).setDuration(200L).start();
    }

    /** The header's decorations follow how far it is collapsed (1 = open). */
    public void updateHeaderProgress(float progress) {
        // All four shifts are scaled by the top decoration's height. With progress 0.25 and height
        // 80, shift is 60: top moves down 60, bottom moves up 60, start and end move down 30, and
        // top and bottom fade to alpha 0.25. At progress 1, everything is back in place.
        float shift = (1f - progress) * binding.decorationTop.getHeight();
        binding.decorationTop.setTranslationY(shift);
        binding.decorationBottom.setTranslationY(-shift);
        binding.decorationStart.setTranslationY(shift / 2f);
        binding.decorationEnd.setTranslationY(shift / 2f);
        binding.decorationTop.setAlpha(progress);
        binding.decorationBottom.setAlpha(progress);
    }

    /** The header cards: the user's rated styles, regions and grapes. */
    public class SummaryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * One card per title, in this order; the position also picks which count onBindViewHolder
         * reads.
         */
        public final int[] titles = {R.string.styles, R.string.regions, R.string.grapes};

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
            // ViewPager2 requires its pages to fill it, so the inflated row's params are replaced
            // with MATCH_PARENT in both directions.
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(titles[position]);
            long count;
            // Position 0 counts the user's styles, 1 counts rated regions and any other position
            // counts rated grapes; the counts are read when the card is bound.
            if (position == 0) {
                count = DaoProvider.getDaoSession().getUserWineStyleDao().count();
            } else if (position == 1) {
                count = DaoProvider.getDaoSession().getUserRatedRegionDao().count();
            } else {
                count = DaoProvider.getDaoSession().getUserRatedGrapeDao().count();
            }
            ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(String.valueOf(count));
        }

        @Override
        public int getItemCount() {
            // Three cards, one per title.
            return titles.length;
        }
    }
}
