/*
 * Template for the public detail pages. onCreate binds the shared layout and section helpers, then
 * takes the id from the intent or resolves it from a matching link path. It then calls loadPage,
 * which dispatches to loadRegion or populateStyle for subclasses to fill. The top-wines strip is
 * requested asynchronously by loadWines and arrives over EventBus as VintageLists, which only the
 * requesting activity class accepts. The nested helpers each clear and rebuild a LinearLayout from
 * plain text lines, using startSection and addLine.
 */
package com.soltator.marketsection.activities;

import android.graphics.drawable.Drawable;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.vivinomodels.Food;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.databasemanager.vivinomodels.WineStyleFacts;
import com.soltator.databasemanager.vivinomodels.WineStyleRelated;
import com.soltator.activities.AboutWineStylesActivity;
import com.soltator.marketsection.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import analytics.Analytics;
import app.clicklisteners.AppBarOffsetListener2;
import app.clicklisteners.ExploreResultCallback;
import app.holder.VintageLists;
import app.network2.ApiProvider;
import app.ui.ImagePlaceholders;
import database.DaoProvider;
import market.clicks.WineStyleInfo;
import regiondetails.GrapeListUpdater;
import regiondetails.RegionDetailsUpdater;
import regiondetails.RegionStatsUpdater;

/**
 * Base of the public pages of a wine style, a region or a grape ("object_id", or a web link whose
 * path matches getUrlPattern): a collapsing header with the picture, name and subtitle, the
 * user's own ratings of it, its sections (summary, region, grapes, food, related styles,
 * numbers) and a strip of its best wines.
 */
public abstract class PageDetailBaseActivity extends BaseActivity {
    public static final int PAGE_CODE = 0;
    /**
     * This is the number of wines requested for the strip, passed to the explore call.
     */
    public static final int WINES_LIMIT = 10;

    public long objectId;
    public Toolbar toolbar;
    public AppBarLayout appBar;
    public ImageView heroImage;
    public View heroPlaceholder;
    public TextView titleView;
    public TextView subtitleView;
    public ImageView flagView;
    /** The user's ratings of what the page is about. */
    public WineStyleInfo ratingStats;

    public RatingRow ratingView;
    public StyleSummary styleSummary;
    public RegionDetailsUpdater regionUpdater;
    public GrapeListUpdater grapeUpdater;
    public FoodListUpdater foodUpdater;
    public RelatedStylesUpdater relatedStylesUpdater;
    public RegionStatsUpdater regionStatsUpdater;
    public RecyclerView winesList;
    public TextView winesTitle;
    public View winesSection;

    /** What the page is about. */
    public abstract ObjectTypeId getObjectTypeId();

    /** Pattern of the page's web links; group 1 is the seo name. */
    public abstract String getUrlPattern();

    /** The title the toolbar shows once the header is collapsed. */
    public String getTitleText() {
        // The value is read back from the header title view, so it is only meaningful after
        // loadPage has set the header.
        return titleView.getText().toString();
    }

    public String getWinesTitle() {
        return getString(R.string.top_lists);
    }

    /** Fills a style page. */
    public void populateStyle() {
    }

    /** Fills a region page. */
    public void loadRegion() {
    }

    /**
     * Both resolvers are empty by default. A subclass that accepts links must override the one for
     * its type, or objectId stays 0.
     */
    public void resolveStyleIdFromSeoName(String seoName) {
    }

    public void resolveRegionBySeoName(String seoName) {
    }

    /**
     * The browse hooks are empty here, so the browse menu item does nothing unless a subclass
     * overrides them.
     */
    public void openStyleBrowser() {
    }

    public void openRegionBrowser() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page_detail);
        toolbar = findViewById(R.id.page_toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        appBar = findViewById(R.id.page_app_bar);
        heroImage = findViewById(R.id.page_hero_image);
        heroPlaceholder = findViewById(R.id.page_hero_placeholder);
        titleView = findViewById(R.id.page_title);
        subtitleView = findViewById(R.id.page_subtitle);
        flagView = findViewById(R.id.page_flag);
        // The toolbar's title fades in as the header collapses.
        appBar.addOnOffsetChangedListener(new AppBarOffsetListener2(this, 0));

        ratingView = new RatingRow(findViewById(R.id.page_rating));
        styleSummary = new StyleSummary(findViewById(R.id.page_summary));
        regionUpdater = new RegionDetailsUpdater(findViewById(R.id.page_region));
        // Only the region updater gets a back reference to the activity.
        // RelatedStylesUpdater.activity is not set here.
        regionUpdater.activity = this;
        grapeUpdater = new GrapeListUpdater(findViewById(R.id.page_grapes));
        foodUpdater = new FoodListUpdater(findViewById(R.id.page_food));
        relatedStylesUpdater = new RelatedStylesUpdater(findViewById(R.id.page_related));
        regionStatsUpdater = new RegionStatsUpdater(findViewById(R.id.page_stats));
        winesSection = findViewById(R.id.page_wines);
        winesTitle = findViewById(R.id.page_wines_title);
        winesList = findViewById(R.id.page_wines_list);
        // The strip scrolls horizontally, left to right.
        winesList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        objectId = getIntent().getLongExtra("object_id", 0L);
        Uri link = getIntent().getData();
        // The id extra wins. The link path is only parsed when the extra is missing or 0.
        if (objectId == 0L && link != null && link.getPath() != null) {
            // find is used instead of matches, so the pattern may match anywhere in the path. If
            // nothing matches, objectId stays 0 and loadPage still runs.
            Matcher matcher = Pattern.compile(getUrlPattern()).matcher(link.getPath());
            if (matcher.find()) {
                String seoName = matcher.group(1);
                // Regions have their own resolver. Every other type, grapes included, goes through
                // resolveStyleIdFromSeoName.
                if (getObjectTypeId() == ObjectTypeId.REGION) {
                    resolveRegionBySeoName(seoName);
                } else {
                    resolveStyleIdFromSeoName(seoName);
                }
            }
        }
        loadPage();
        // loadPage may have finished the activity, and then no title is set and no wines are
        // requested. getSupportActionBar is not null-checked here, which relies on
        // setSupportActionBar above.
        if (!isFinishing()) {
            getSupportActionBar().setTitle(getTitleText());
            loadWines();
        }
    }

    /** Fills the page for its kind. */
    public void loadPage() {
        // Only REGION is split off, so grape pages also go through populateStyle.
        if (getObjectTypeId() == ObjectTypeId.REGION) {
            loadRegion();
        } else {
            populateStyle();
        }
    }

    /** Loads the page's best rated wines (ExploreResultCallback posts them as VintageLists). */
    public void loadWines() {
        // For example, a grape with id 42 requests
        // explore/vintages?order_by=ratings_average&order=desc&grape_ids[]=42 with a limit of 10.
        // Any type other than region or grape is sent as a wine style id.
        String filter = getObjectTypeId() == ObjectTypeId.REGION ? "region_ids[]="
                : getObjectTypeId() == ObjectTypeId.GRAPE ? "grape_ids[]=" : "wine_style_ids[]=";
        ApiProvider.getInstance().getApi()
                .explore("explore/vintages?order_by=ratings_average&order=desc&" + filter + objectId, WINES_LIMIT)
                .enqueue(new ExploreResultCallback(this));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(VintageLists lists) {
        // lists.type must be exactly this runtime class, so a strip fetched by another page class
        // is ignored. A null or empty result leaves the section hidden.
        if (lists.type != getClass() || lists.vintages == null || lists.vintages.isEmpty()) {
            return;
        }
        // A new adapter is built for each accepted event, replacing any previous strip.
        ImagePlaceholders strip = new ImagePlaceholders(this, Analytics.AnalyticsEvent.MARKET_ACTION_BAND, null, false, null);
        strip.setVintages(lists.vintages);
        winesList.setAdapter(strip);
        winesTitle.setText(getWinesTitle());
        winesSection.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus throws on a second registration of the same subscriber, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        // While stopped the page is not subscribed, so no strip event is delivered to it then.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /** The header's name, subtitle and (for a region) flag. */
    public void setHeader(String title, String subtitle, Drawable icon) {
        titleView.setText(title);
        subtitleView.setText(subtitle);
        // The subtitle view is hidden for a null or empty subtitle, but the toolbar still receives
        // the same value.
        subtitleView.setVisibility(subtitle == null || subtitle.isEmpty() ? View.GONE : View.VISIBLE);
        // A null icon leaves the flag view as it was, and the flag is never hidden here.
        if (icon != null) {
            flagView.setImageDrawable(icon);
            flagView.setVisibility(View.VISIBLE);
        }
        toolbar.setTitle(title);
        toolbar.setSubtitle(subtitle);
    }

    /** A white wine's body (1-5) as a word. */
    public String toWhiteBody(Integer body) {
        // For example, 1 and 2 read light, 3 reads medium, and 4 or 5 read full. Out-of-range
        // values still map: 0 or less reads light and 6 or more reads full.
        return body == null ? null : getString(body <= 2 ? R.string.body_light : body == 3 ? R.string.body_medium : R.string.body_full);
    }

    /** A red wine's body (1-5) as a word; reds are fuller, so 3 still reads medium and 2 light. */
    public String toRedBody(Integer body) {
        // The thresholds are the same as toWhiteBody: anything above 3 reads full and null gives
        // null.
        return body == null ? null : getString(body <= 2 ? R.string.body_light : body <= 3 ? R.string.body_medium : R.string.body_full);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Grape pages get no browse item. Only style pages get the about item, whose label joins
        // two strings with a space.
        if (getObjectTypeId() != ObjectTypeId.GRAPE) {
            menu.add(Menu.NONE, R.id.page_browse, Menu.NONE, R.string.page_browse);
        }
        if (getObjectTypeId() == ObjectTypeId.STYLE) {
            menu.add(Menu.NONE, R.id.page_about, Menu.NONE, getString(R.string.about_txt) + " " + getString(R.string.wine_styles));
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up reverses any shared-element transition instead of calling a plain finish.
            supportFinishAfterTransition();
            return true;
        }
        if (item.getItemId() == R.id.page_browse) {
            // Non-region pages open the style browser. Grape pages don't reach this because they
            // have no browse item.
            if (getObjectTypeId() == ObjectTypeId.REGION) {
                openRegionBrowser();
            } else {
                openStyleBrowser();
            }
            return true;
        }
        if (item.getItemId() == R.id.page_about) {
            startActivity(new Intent(this, AboutWineStylesActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Clears a section and gives it a title (none for null). */
    public static void startSection(LinearLayout container, String title) {
        // Existing rows are removed first, so populating a section twice doesn't duplicate lines.
        container.removeAllViews();
        if (title != null) {
            TextView titleView = addLine(container, title);
            // The bold style is applied on top of the current typeface.
            titleView.setTypeface(titleView.getTypeface(), android.graphics.Typeface.BOLD);
        }
    }

    /** Adds a line of text to a section. */
    public static TextView addLine(LinearLayout container, CharSequence text) {
        TextView line = new TextView(container.getContext());
        line.setText(text);
        // These are 8 raw pixels above and below, not dp.
        line.setPadding(0, 8, 0, 8);
        container.addView(line);
        return line;
    }

    /** The user's ratings of what the page is about; a tap opens their taste profile of it. */
    public static class RatingRow {
        public final LinearLayout container;

        public RatingRow(LinearLayout container) {
            this.container = container;
        }

        public void bind(WineStyleInfo stats, String label, String subtitle, Drawable icon, String footer, int colorRes,
                         View.OnClickListener listener) {
            // An empty label is treated as no label, so no title line is added.
            startSection(container, label != null && !label.isEmpty() ? label : null);
            // page_rating_summary gets the score, then the count. A count of 0 reads as unrated
            // whatever the score.
            TextView line = addLine(container, stats != null && stats.ratingsCount > 0
                    ? container.getContext().getString(R.string.page_rating_summary, stats.score, stats.ratingsCount)
                    : container.getContext().getString(R.string.page_rating_none));
            if (subtitle != null) {
                addLine(container, subtitle);
            }
            if (footer != null) {
                addLine(container, footer);
            }
            // The whole row is the tap target, not just the rating line.
            container.setOnClickListener(listener);
            container.setVisibility(View.VISIBLE);
        }
    }

    /** A style's summary: the user's ratings, its facts, description, acidity and body. */
    public static class StyleSummary {
        public final LinearLayout container;
        public List<WineStyleFacts> facts;

        public StyleSummary(LinearLayout container) {
            this.container = container;
        }

        /** scale is 1 for the red body scale, 2 for the white one (the body is already a word). */
        public void populate(WineStyleInfo info, String description, Integer acidity, String body, String bodyDescription,
                             int scale, View.OnClickListener ratingClick) {
            // The summary has no title line, and any previous lines are cleared.
            startSection(container, null);
            // The rating line appears only when the user has ratings, and only that line receives
            // ratingClick.
            if (info != null && info.ratingsCount > 0) {
                addLine(container, container.getContext().getString(R.string.page_rating_summary, info.score, info.ratingsCount))
                        .setOnClickListener(ratingClick);
            }
            // facts is a field the caller sets beforehand, and null skips the bullet lines.
            if (facts != null) {
                for (WineStyleFacts fact : facts) {
                    addLine(container, "• " + fact.getFact());
                }
            }
            if (description != null) {
                addLine(container, description);
            }
            if (acidity != null) {
                addLine(container, container.getContext().getString(R.string.page_acidity, acidity));
            }
            if (body != null) {
                // For example, a body of "Full" with the description "Rich" shows the page_body
                // text followed by " · Rich".
                addLine(container, container.getContext().getString(R.string.page_body, body)
                        + (bodyDescription != null ? " · " + bodyDescription : ""));
            }
            container.setVisibility(View.VISIBLE);
        }
    }

    /** The foods that go with the style. */
    public static class FoodListUpdater {
        public final LinearLayout container;
        public List<Food> foods;

        public FoodListUpdater(LinearLayout container) {
            this.container = container;
        }

        public void populate() {
            // With nothing to show, the section is left untouched, with its previous visibility
            // and lines.
            if (foods == null || foods.isEmpty()) {
                return;
            }
            startSection(container, container.getContext().getString(R.string.food));
            StringBuilder names = new StringBuilder();
            for (Food food : foods) {
                // All foods go on one comma-separated line, for example "Beef, Lamb, Cheese".
                if (names.length() > 0) {
                    names.append(", ");
                }
                names.append(food.getName());
            }
            addLine(container, names);
            container.setVisibility(View.VISIBLE);
        }
    }

    /** Styles related to the style; a tap opens the related style's page. */
    public static class RelatedStylesUpdater {
        public final LinearLayout container;
        public List<WineStyleRelated> styles;
        public PageDetailBaseActivity activity;

        public RelatedStylesUpdater(LinearLayout container) {
            this.container = container;
        }

        public void populate() {
            // The caller must set activity, because onCreate assigns it only on the region
            // updater. Without it nothing is shown.
            if (styles == null || styles.isEmpty() || activity == null) {
                return;
            }
            startSection(container, activity.getString(R.string.page_related_styles));
            for (WineStyleRelated related : styles) {
                // Related ids missing from the local style table are skipped. If all are skipped,
                // the section still shows with only its title.
                final WineStyle style = related.getRelated_style_id() != null
                        ? DaoProvider.getWineStyleDao().load(related.getRelated_style_id()) : null;
                if (style == null) {
                    continue;
                }
                // Each row's click captures the style loaded for that row and opens its style page
                // by id.
                addLine(container, style.getName()).setOnClickListener(v -> {
                    android.content.Intent intent = new android.content.Intent(activity, StylePageDetailActivity.class);
                    intent.putExtra("object_id", style.getId());
                    activity.startActivity(intent);
                });
            }
            container.setVisibility(View.VISIBLE);
        }
    }
}
