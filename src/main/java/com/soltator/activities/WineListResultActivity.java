/*
 * Builds the scan result screen from the intent. readMatches stores each matched vintage and
 * orders the lines by line number, and the horizontal MatchList shows every line or, with the
 * filter on, only the matched ones. select sets selectedMatch, redraws the chips, collapses the
 * review panel and posts DispatchRunnable 7 to bind the card. It then fetches up to
 * REVIEWS_PER_WINE reviews per vintage id into reviewsByVintageId, and when they arrive for the
 * line still selected the card is bound again. onClick opens the wine search for the no-match
 * action and the wine page for any other view, including the open button registered in onCreate.
 */
package com.soltator.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.jsonModels.MenuScanMatch;
import com.soltator.restmanager.vivinomodels.ReviewBackend;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.views.ExpandablePanel;
import com.soltator.views.SpannableTextView;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.listeners.WineListActivityHolder;
import app.network2.ApiProvider;
import app.tasks.DispatchRunnable;
import app.util2.LogActionLauncher;
import app.util2.ScreenSource;
import app.util2.VintageHelper;
import http.ActivityHolder;
import http.ApiResponse;
import http.Call;
import network.NetworkUtils;
import soltator.web.app.R;

/**
 * The wines found on a photographed wine list (extras from the scanner: "MenuScanMatches", the
 * lines with the wine each matched, "high_res_image", the photo, "MenuScanFull", the scan's id,
 * "location", the place, and "demo" for the built-in example). The lines are chips above a card:
 * a matched line shows its wine (rating, region) and a review others wrote of it (in a panel
 * that opens by itself once loaded); a line without a wine shows its text and a search.
 * DispatchRunnable 7 binds the selected line; the filter shows only the lines with a wine.
 */
public class WineListResultActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code of the wine search started by openSearch.
     */
    public static final int REQUEST_CODE = 4711;
    /**
     * Page size of the review request; only page 1 is ever asked for.
     */
    public static final int REVIEWS_PER_WINE = 3;

    /**
     * Every line in list order, filled once by readMatches and never filtered in place, so
     * visibleMatches can rebuild either view from it.
     */
    public final List<MenuScanMatch<Vintage>> matches = new ArrayList<>();
    /**
     * The line the card shows; MatchList compares chips with it by identity to highlight one.
     */
    public MenuScanMatch<Vintage> selectedMatch;
    /** Reviews of each matched vintage, once loaded (an empty list: none). */
    public final Map<Long, List<ReviewBackend>> reviewsByVintageId = new HashMap<>();
    public final WineListActivityHolder holder = new WineListActivityHolder(this);
    public final UserRatingBinder userRatingBinder = new UserRatingBinder();
    /**
     * Averages get one decimal, e.g. 3 shows as 3.0 and 4.16 as 4.2.
     */
    public final DecimalFormat ratingFormat = new DecimalFormat("0.0");
    /** The signed-in user. */
    public long userId;
    /**
     * Null unless the "location" extra is present, so a missing place is told apart from id 0.
     */
    public Long placeId;
    public long menuScanId;
    /**
     * When true, visibleMatches drops lines without a vintage; flipped by the filter button.
     */
    public boolean onlyMatched;

    public AppBarLayout appBarLayout;
    public ImageView menuImage;
    public View searchButton;
    public View filterButton;
    public MatchList matchList;
    public View matchContainer;
    public View matchCard;
    public View noMatchView;
    public View noMatchAction;
    public TextView scannedText;
    public View matchActionView;
    public View spacerView;
    public ExpandablePanel reviewPanel;
    public View reviewView;
    public ImageView wineImage;
    public TextView wineNameText;
    public TextView wineryNameText;
    public TextView regionText;
    public TextView ratingAverageText;
    public RatingBar ratingBar;
    public TextView ratingsCountText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wine_list_result);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.wine_list_result_title);
        }
        toolbar.setNavigationOnClickListener(v -> supportFinishAfterTransition());

        appBarLayout = findViewById(R.id.app_bar);
        menuImage = findViewById(R.id.menu_image);
        searchButton = findViewById(R.id.search_button);
        filterButton = findViewById(R.id.filter_button);
        matchContainer = findViewById(R.id.match_container);
        matchCard = findViewById(R.id.match_card);
        noMatchView = findViewById(R.id.no_match);
        noMatchAction = findViewById(R.id.no_match_action);
        scannedText = findViewById(R.id.scanned_text);
        matchActionView = findViewById(R.id.match_action);
        spacerView = findViewById(R.id.spacer);
        reviewPanel = findViewById(R.id.review_panel);
        reviewView = findViewById(R.id.review_view);
        wineImage = findViewById(R.id.wine_image);
        wineNameText = findViewById(R.id.wine_name);
        wineryNameText = findViewById(R.id.winery_name);
        regionText = findViewById(R.id.region);
        ratingAverageText = findViewById(R.id.rating_average);
        ratingBar = findViewById(R.id.rating_bar);
        ratingsCountText = findViewById(R.id.ratings_count);
        matchList = new MatchList(this, findViewById(R.id.match_list));

        userId = CoreApplication.getAppUserId();
        Intent intent = getIntent();
        if (intent.hasExtra("location")) {
            placeId = intent.getLongExtra("location", 0L);
        }
        menuScanId = intent.getLongExtra("MenuScanFull", 0L);
        // The photo shows only if the file still exists; otherwise the header image is removed
        // from the layout.
        File photo = (File) intent.getSerializableExtra("high_res_image");
        if (photo != null && photo.exists()) {
            Picasso.get().load(photo).fit().centerCrop().into(menuImage);
        } else {
            menuImage.setVisibility(View.GONE);
        }
        // Must run before the chip list and the filter state are set up below, since both read
        // matches.
        readMatches(intent);

        searchButton.setOnClickListener(v -> openSearch());
        filterButton.setOnClickListener(v -> {
            onlyMatched = !onlyMatched;
            showMessage(onlyMatched ? R.string.wine_list_result_only_matched : R.string.wine_list_result_all);
            // The chips are refilled on each toggle; selectedMatch is left as it was even when its
            // line is now hidden.
            matchList.setMatches(visibleMatches());
        });
        findViewById(R.id.open_wine_button).setOnClickListener(this);
        reviewPanel.setExpanded(false);
        // The filter can only change the list when some line lacks a wine, so otherwise it is
        // dimmed and disabled.
        setFilterEnabled(this, hasUnmatched());

        matchList.setMatches(visibleMatches());
        // firstMatched needs a non-empty list, hence the check; with no lines nothing is selected
        // and selectedMatch stays null.
        if (!matches.isEmpty()) {
            select(firstMatched());
        }
    }

    /**
     * The scanner's lines, in list order, each matched vintage stored so its wine, region and
     * statistics can be read from the database.
     */
    @SuppressWarnings("unchecked")
    public void readMatches(Intent intent) {
        // A missing extra leaves matches empty, which onCreate handles by selecting nothing.
        ArrayList<MenuScanMatch> parcelled = intent.getParcelableArrayListExtra("MenuScanMatches");
        if (parcelled == null) {
            return;
        }
        for (MenuScanMatch match : parcelled) {
            Vintage vintage = match.getVintage();
            // Only backend vintages are saved; the stored copy replaces the parsed one so later
            // reads use the database row, and the parsed vintage is kept when saving returns null.
            if (vintage instanceof VintageBackend) {
                Vintage stored = VintageHelper.saveVintage((VintageBackend) vintage, true);
                match.setVintage(stored != null ? stored : vintage);
            }
            matches.add((MenuScanMatch<Vintage>) match);
        }
        Collections.sort(matches, (a, b) -> Integer.compare(a.line, b.line));
    }

    /**
     * Unfiltered, this returns matches itself, so callers must not change the result; MatchList
     * copies it.
     */
    public List<MenuScanMatch<Vintage>> visibleMatches() {
        if (!onlyMatched) {
            return matches;
        }
        List<MenuScanMatch<Vintage>> matched = new ArrayList<>();
        for (MenuScanMatch<Vintage> match : matches) {
            if (match.getVintage() != null) {
                matched.add(match);
            }
        }
        return matched;
    }

    /**
     * True as soon as one line has no vintage; an empty list gives false.
     */
    public boolean hasUnmatched() {
        for (MenuScanMatch<Vintage> match : matches) {
            if (match.getVintage() == null) {
                return true;
            }
        }
        return false;
    }

    /**
     * The first line with a vintage, or the first line if none has one; an empty list throws, so
     * callers check for emptiness first.
     */
    public MenuScanMatch<Vintage> firstMatched() {
        for (MenuScanMatch<Vintage> match : matches) {
            if (match.getVintage() != null) {
                return match;
            }
        }
        return matches.get(0);
    }

    /** Shows a line: its wine (and the reviews of it, loaded if needed) or its text. */
    public void select(MenuScanMatch<Vintage> match) {
        // Set before the redraw so onBindViewHolder sees the new selection when highlighting.
        selectedMatch = match;
        matchList.notifySelectionChanged();
        // Collapsed on every selection so a panel opened for the previous wine does not stay open.
        reviewPanel.setExpanded(false);
        // runOnUiThread runs the binding at once when already on the main thread, otherwise posts
        // it there.
        runOnUiThread(new DispatchRunnable(holder, 7));
        // Reviews are fetched only for a line whose vintage has a database id.
        if (match != null && match.getVintage() != null && match.getVintage().getId() != null) {
            loadReviews(match.getVintage().getId());
        }
    }

    /** Reviews of the vintage by others; the card is bound again when they arrive. */
    public void loadReviews(final long vintageId) {
        // Any cached entry, even an empty one, prevents a second request; when offline or on a
        // network failure nothing is cached, so a later selection tries again.
        if (reviewsByVintageId.containsKey(vintageId) || !NetworkUtils.isOnline()) {
            return;
        }
        ApiProvider.getInstance().getRestInterface().getReviewsForVintage(vintageId, REVIEWS_PER_WINE, 1)
                .enqueue(new ActivityHolder<List<ReviewBackend>>() {
                    @Override
                    public void onResponse(Call<List<ReviewBackend>> call, ApiResponse<List<ReviewBackend>> response) {
                        // A response arriving once the screen is finishing is dropped and not
                        // cached.
                        if (isFinishing()) {
                            return;
                        }
                        // A non-successful response or null body caches an empty list, so that
                        // vintage is not requested again; reviews without a user are skipped.
                        List<ReviewBackend> reviews = new ArrayList<>();
                        if (response.isSuccessful() && response.body != null) {
                            for (ReviewBackend review : response.body) {
                                if (review.user != null) {
                                    reviews.add(review);
                                }
                            }
                        }
                        reviewsByVintageId.put(vintageId, reviews);
                        // The card is rebound only if the line whose reviews arrived is still
                        // selected; otherwise the list waits in the cache for the next selection.
                        if (selectedMatch != null && selectedMatch.getVintage() != null
                                && selectedMatch.getVintage().getId() != null
                                && selectedMatch.getVintage().getId() == vintageId) {
                            new DispatchRunnable(holder, 7).run();
                        }
                    }

                    @Override
                    public void onFailure(Call<List<ReviewBackend>> call, Throwable throwable) {
                    }
                });
    }

    public void setSearchEnabled(boolean enabled) {
        searchButton.setEnabled(enabled);
        // A disabled button is dimmed to 40% opacity.
        searchButton.setAlpha(enabled ? 1f : 0.4f);
    }

    public static void setFilterEnabled(WineListResultActivity activity, boolean enabled) {
        activity.filterButton.setEnabled(enabled);
        activity.filterButton.setAlpha(enabled ? 1f : 0.4f);
    }

    public void showMessage(int messageRes) {
        Snackbar.make(findViewById(android.R.id.content), messageRes, Snackbar.LENGTH_SHORT).show();
    }

    /** The wine search, for a line we could not match. */
    public void openSearch() {
        Intent intent = new Intent(this, SearchWineActivity.class);
        // The selected line's scanned text prefills the search; with no selection or no text the
        // search opens empty.
        if (selectedMatch != null && selectedMatch.getText() != null) {
            intent.putExtra("query", selectedMatch.getText());
        }
        startActivityForResult(intent, REQUEST_CODE);
    }

    /** The wine page of the selected line's vintage. */
    public void openWine() {
        // A line without a vintage has no wine page, so nothing opens.
        if (selectedMatch == null || selectedMatch.getVintage() == null) {
            return;
        }
        LogActionLauncher launcher = new LogActionLauncher(this);
        launcher.setVintageId(selectedMatch.getVintage().getId());
        launcher.imageView = wineImage;
        launcher.screenSource = ScreenSource.SCAN;
        launcher.launch();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Any view other than the no-match action opens the wine page.
        if (id == R.id.no_match_action) {
            openSearch();
        } else {
            openWine();
        }
    }

    /**
     * The reviewer line of a review card: "<name> rated the <year>" with the name in bold ("You"
     * for the signed-in user), and the stars they gave.
     */
    public static class UserRatingBinder {
        public void bind(WineListResultActivity activity, SpannableTextView textView, ReviewBackend review,
                         RatingBar ratingBar, long currentUserId, String year) {
            // No user gives an empty name, the signed-in user's id gives the "you" string, and
            // anyone else gets their alias; a null alias becomes empty below.
            String name = review.user == null ? "" : review.user.getId() != null && review.user.getId() == currentUserId
                    ? activity.getString(R.string.wine_list_result_you) : review.user.getAlias();
            if (name == null) {
                name = "";
            }
            // A missing year is passed as empty and the text is trimmed, so a missing name or year
            // leaves no leading or trailing space.
            String text = activity.getString(R.string.wine_list_result_rated, name, TextUtils.isEmpty(year) ? "" : year).trim();
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            // The bold span covers the first place the name occurs, e.g. a four-letter name at the
            // start bolds characters 0 to 4; an empty name or one not found gets no span.
            int start = text.indexOf(name);
            if (start >= 0 && !name.isEmpty()) {
                builder.setSpan(new StyleSpan(Typeface.BOLD), start, start + name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            textView.setText(builder);
            // A missing rating shows as zero stars.
            ratingBar.setRating(review.getRating() != null ? review.getRating() : 0f);
        }
    }

    /** The chips of the list's lines; the selected one is highlighted and kept in view. */
    public static class MatchList extends RecyclerView.Adapter<MatchList.ChipHolder> {
        public final WineListResultActivity activity;
        public final RecyclerView recyclerView;
        public final List<MenuScanMatch<Vintage>> items = new ArrayList<>();

        /**
         * The adapter attaches itself to the given RecyclerView with a horizontal layout, so
         * constructing it is enough to show chips.
         */
        public MatchList(WineListResultActivity activity, RecyclerView recyclerView) {
            this.activity = activity;
            this.recyclerView = recyclerView;
            recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            recyclerView.setAdapter(this);
        }

        /**
         * Copies the given list, so later changes to the source do not show until the next call.
         */
        public void setMatches(List<MenuScanMatch<Vintage>> matches) {
            items.clear();
            items.addAll(matches);
            notifyDataSetChanged();
        }

        /**
         * Redraws every chip, since both the previously and newly selected chips change style.
         */
        public void notifySelectionChanged() {
            notifyDataSetChanged();
        }

        /** Scrolls so the chip of the match sits in the middle of the screen. */
        public void centerSelectedItemOnScreen(MenuScanMatch<Vintage> match) {
            int position = items.indexOf(match);
            if (position < 0) {
                return;
            }
            LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
            View chip = manager != null ? manager.findViewByPosition(position) : null;
            int chipWidth = chip != null ? chip.getWidth() : 0;
            if (manager != null) {
                manager.scrollToPositionWithOffset(position, (recyclerView.getWidth() - chipWidth) / 2);
            }
        }

        @NonNull
        @Override
        public ChipHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView chip = new TextView(parent.getContext());
            // 8dp in pixels; at density 2 this is 16px, giving 32px side padding, 16px top and
            // bottom, 8px side margins and a 480px maximum width.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, parent.getResources().getDisplayMetrics());
            chip.setPadding(padding * 2, padding, padding * 2, padding);
            chip.setMaxLines(1);
            chip.setEllipsize(TextUtils.TruncateAt.END);
            chip.setMaxWidth(padding * 30);
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(padding / 2, padding, padding / 2, padding);
            chip.setLayoutParams(params);
            final ChipHolder holder = new ChipHolder(chip);
            chip.setOnClickListener(v -> {
                // The position is read at click time, since items may have changed after binding;
                // NO_POSITION while the data is being reset makes the tap do nothing.
                int position = holder.getBindingAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    activity.select(items.get(position));
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull ChipHolder holder, int position) {
            MenuScanMatch<Vintage> match = items.get(position);
            // A line whose vintage has a database id shows VintageHelper's subheading; otherwise,
            // or when that subheading is empty, the scanned text shows.
            String label = match.getVintage() != null && match.getVintage().getId() != null
                    ? VintageHelper.getSubHeading(match.getVintage()) : match.getText();
            holder.chip.setText(TextUtils.isEmpty(label) ? match.getText() : label);
            // Identity comparison works because items holds the same objects as matches, copied by
            // reference.
            boolean selected = match == activity.selectedMatch;
            holder.chip.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
            holder.chip.setBackgroundColor(selected ? Color.parseColor("#22000000") : Color.TRANSPARENT);
            // Lines without a vintage are dimmed to 60% opacity.
            holder.chip.setAlpha(match.getVintage() != null ? 1f : 0.6f);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public static class ChipHolder extends RecyclerView.ViewHolder {
            public final TextView chip;

            public ChipHolder(TextView chip) {
                super(chip);
                this.chip = chip;
            }
        }
    }
}
