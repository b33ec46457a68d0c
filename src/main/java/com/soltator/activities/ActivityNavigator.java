/*
 * The abstract vintage screen behind the wine page. onCreate binds the views and wires the click
 * listeners and view-model observers. It then reads the vintage id from the intent, or derives one
 * from a wine id or a stored user wine, adds the page's sections to one SectionListAdapter and
 * calls loadVintage. loadVintage shows the stored Vintage at once, refreshes it on the view
 * model's executor and asks for prices and the country manager; their callbacks write into the
 * activity's public fields. showVintage is the central rebind and runs again after rating, resume,
 * deletion and updates. EventBus events, received between onStart and onStop, feed community
 * reviews, winery review syncs and label matches back into the page.
 */
package com.soltator.activities;

import android.animation.Animator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.Challenge;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.UserAdventure;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageStatistics;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.jsonModels.ActivityItem;
import com.soltator.jsonModels.CountryManager;
import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability;
import com.soltator.jsonModels.MerchantWithCheckoutPrices;
import com.soltator.models.OneVintage;
import com.soltator.restmanager.jsonModels.MerchandizingCampaign;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;
import com.soltator.restmanager.vivinomodels.ContentWidget;
import com.soltator.restmanager.vivinomodels.MerchantBackend;
import com.soltator.restmanager.vivinomodels.StyleMedianPriceBackend;
import com.soltator.restmanager.vivinomodels.WineHighlightBackend;
import com.soltator.viewModels.VintageDetailsViewModel;
import com.soltator.views.BottleCapView;
import com.soltator.views.FloatingActionButton;
import com.squareup.picasso.Transformation;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.listeners.ActivityDeferredTask;
import app.listeners.CountryManagerCallback;
import app.listeners.MerchantPricesCallback;
import app.network2.ApiProvider;
import app.shake.ShakeDetector;
import app.util2.Resource;
import app.util2.ScreenSource;
import database.DaoProvider;
import feed.ActivityFeedLoader;
import gm.MerchantOffersHolder;
import reviews.TasteBandHolder;
import sections.TasteSection;
import soltator.web.app.R;
import xl.MixedCaseSection;
import xl.VintagePricesHolder;

/**
 * The wine page's screen (the base of VintageDetailsActivity): the vintage ("VINTAGE_ID",
 * opened from "FROM_SCREEN") with its label, ratings, the user's own rating and the merchants'
 * prices, and the sections below them (taste, structure, country manager, mixed case). The many
 * listeners of the page (prices, rating, flurp, transitions, header fading) work on its public
 * state.
 */
public abstract class ActivityNavigator extends BaseActivity implements ShakeDetector.ShakeListener, reviews.ReviewNavigationHost, actions.WineActionsListener,
        com.soltator.dialogfragments.QuestionDialogFragmentSupport.Listener, winepage.MixedCaseBanner.Host {
    public static final int DEFAULT_FLAG = 0;
    public static final int UNUSED_FLAG = 0;
    /** Screen states for applyState. */
    public static final int STATE_LOADING = 0;
    /**
     * applyState makes the scroll view visible only for STATE_CONTENT; STATE_LOADING and
     * STATE_ERROR both leave it invisible, so on screen they differ only in the stored state
     * value.
     */
    public static final int STATE_CONTENT = 1;
    public static final int STATE_ERROR = 2;
    /** The rating screen's request. */
    public static final int REQUEST_RATE = 7;

    /**
     * Created in onCreate right after setContentView; every view access on the page goes through
     * it, so nothing that touches the views may run before onCreate.
     */
    public Binding binding;
    public RatingLayout ratingLayout;
    /**
     * Bound to the main looper when it is constructed, so anything posted through it runs on the
     * UI thread whichever thread posts it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public View contentLayout;
    /**
     * Obtained through ViewModelProvider in onCreate, so it outlives configuration changes; its
     * executor runs the page's background loads, and apiService is handed to it right after it is
     * obtained.
     */
    public VintageDetailsViewModel viewModel;
    /**
     * Mirrors the last value passed to applyState; a new page starts in the loading state.
     */
    public int state = STATE_LOADING;

    // The vintage shown and the user's own data for it.
    public Long vintageId;
    /**
     * The last non-null vintage passed to showVintage; null until the stored or loaded vintage
     * arrives, and the rating, winery and actions handlers do nothing or fall back while it is
     * null.
     */
    public Vintage vintage;
    /**
     * showVintage sets it to the same vintage, while updateTasteCharacteristics can point it at
     * another vintage whose taste characteristics are shown.
     */
    public Vintage currentVintage;
    /**
     * Rebuilt on each showVintage from the vintage and the current checkoutPrice;
     * applyPricesAndAvailability updates its price when prices arrive after the vintage.
     */
    public OneVintage vintageDetails;
    /**
     * The signed-in user's own copy of the vintage, found by vintage id and app user id in
     * showVintage. Without a vintage id it may instead come straight from the
     * LOCAL_USER_VINTAGE_ID extra.
     */
    public UserVintage userVintage;
    public Long userVintageLocalId;
    public Review review;
    /**
     * Taken from the user's wine; its local id is handed to the winery reviews section and the
     * scan itself to the actions sheet.
     */
    public LabelScan labelScan;
    public Pair<LabelScan, ArrayList<Challenge>> labelScanChallenges;
    public ArrayList<Pair<UserAdventure, Challenge>> adventureChallenges = new ArrayList<>();
    public Uri labelImageUri;
    public ImageView labelImageView;
    /**
     * Both this field and source get the FROM_SCREEN extra when it is a ScreenSource; for any
     * other or missing extra both stay null.
     */
    public ScreenSource screenSource;
    public ScreenSource source;
    public Bundle imageOptions;
    /**
     * The wine page's campaign; openMerchandizingFlurp and setFlurpSeen do nothing while it is
     * null.
     */
    public MerchandizingCampaign merchandizing;
    public Resource<ContentWidget> pageData;
    public ContentWidget content;

    // Prices.
    public MerchantCheckoutPricesAndAvailability pricesAndAvailability;
    /**
     * The first merchant of the availability answer with its whole price list; set to null when no
     * merchant is offered.
     */
    public Pair<MerchantBackend, ArrayList<CheckoutPriceBackend>> merchantPrices;
    /**
     * The first merchant with its first price; updatePriceViews takes the merchant name for the
     * prices line from here.
     */
    public Pair<MerchantBackend, CheckoutPriceBackend> merchantPrice;
    public Pair<MerchantBackend, CheckoutPriceBackend> selectedMerchant;
    /**
     * The first price of the first merchant; updatePriceViews writes it into the prices line and
     * the engagement cards get it after a rating.
     */
    public CheckoutPriceBackend checkoutPrice;
    /**
     * applyPricesAndAvailability refills it on every answer: firstOffers holds merchants of the
     * user's country, secondOffers all the others.
     */
    public MerchantOffersHolder merchantOffers = new MerchantOffersHolder();
    public VintagePricesHolder pricesHolder = new VintagePricesHolder();
    public int pricingMode;
    public String pricingFilter;
    public String pricingSource;
    public Long pricesUpdatedAt;
    public boolean pricesLoaded;
    /**
     * Read by bindContent to show or hide the temperature-control line.
     */
    public boolean temperatureControlled;
    public StyleMedianPriceBackend styleMedianPrice;
    /**
     * Once set by onMedianPriceUnavailable, updatePriceViews empties the prices line whenever no
     * checkout price with a currency is known.
     */
    public boolean medianPriceUnavailable;

    // Sections of the page.
    public SectionListAdapter adapter = new SectionListAdapter();
    /**
     * updateTasteCharacteristics refreshes this section only while it is set.
     */
    public TasteSection tasteSection;
    /** The menu of the user's taste input (show mine or the average, edit, delete). */
    public final reviews.ReviewsMenuController tasteMenu = new reviews.ReviewsMenuController();
    public RecyclerView.Adapter structureSection;
    /**
     * Added first in onCreate, so it sits at the top of the sections list.
     */
    public CountrySection countrySection;
    public MixedCaseSection mixedCaseSection;
    /**
     * Added after the mixed case section; the winery reviews section, created later by
     * showVintage, is appended after it.
     */
    public ReviewsSection reviewsSection;
    /** The winery's reviews (as a label scan's WineryReviewsSyncJob links them to the vintage). */
    public winepage.WineryReviewsSection wineryReviewsSection;
    public TasteBandHolder tasteBandHolder;
    public CountryManager countryManager;
    public Object selectedItem;

    // The feed of the page (the wine's latest activities).
    public final ArrayList<ActivityItem> feedList = new ArrayList<>();
    public String feedType;
    public ActivityFeedLoader.Listener feedListener;

    // Reviews list mode.
    public boolean editing;
    /**
     * Set by applyFilter, which then redraws the whole list.
     */
    public int sortMode;

    // Rating.
    public boolean ratingInProgress;

    // Header image and transitions.
    public String imageUrl;
    public ImageView imageView;
    public Drawable placeholder;
    public Transformation headerTransformation;
    public Animation revealAnimation;
    public View loadedImageView;
    public ImageView transitionImage;
    /**
     * Transition flags and views used by the header animations.
     */
    public boolean transitionStarted;
    public Animator shakeEffect;

    /** The views of the page. */
    public static class Binding {
        public final ImageView headerImage;
        public final View overlay;
        public final TextView titleView;
        public final TextView subtitleView;
        public final TextView wineryView;
        public final TextView regionView;
        public final TextView highlights;
        public final View toolbarBackground;
        public final Toolbar toolbar;
        public final View scrollView;
        public final BottleCapView bottleImage;
        public final ImageView labelImage;
        public final View ratingContainer;
        public final TextView averageRating;
        public final TextView ratingsCount;
        public final View ratingHint;
        public final View ratingHeader;
        public final View ratingRow;
        public final ImageView userImage;
        public final TextView ratingText;
        public final ImageView ratingIcon;
        public final TextView ratingValue;
        public final ViewGroup reviewContainer;
        public final TextView prices;
        public final RecyclerView recyclerView;
        public final RecyclerView list;
        public final FloatingActionButton flurpButton;
        public final FloatingActionButton flurpView;

        /**
         * Looks up every view by id in the layout set by onCreate; an id missing from that layout
         * leaves its field null, which is why onContentScrolled checks the toolbar views before
         * using them.
         */
        public Binding(Activity activity) {
            headerImage = (ImageView) activity.findViewById(R.id.vintage_header_image);
            overlay = activity.findViewById(R.id.vintage_overlay);
            titleView = (TextView) activity.findViewById(R.id.vintage_title);
            subtitleView = (TextView) activity.findViewById(R.id.vintage_subtitle);
            wineryView = (TextView) activity.findViewById(R.id.vintage_winery);
            regionView = (TextView) activity.findViewById(R.id.vintage_region);
            highlights = (TextView) activity.findViewById(R.id.vintage_highlights);
            toolbarBackground = activity.findViewById(R.id.vintage_toolbar_background);
            toolbar = (Toolbar) activity.findViewById(R.id.vintage_toolbar);
            scrollView = activity.findViewById(R.id.vintage_scroll_view);
            bottleImage = (BottleCapView) activity.findViewById(R.id.vintage_bottle_image);
            labelImage = (ImageView) activity.findViewById(R.id.vintage_label_image);
            ratingContainer = activity.findViewById(R.id.vintage_rating_container);
            averageRating = (TextView) activity.findViewById(R.id.vintage_average_rating);
            ratingsCount = (TextView) activity.findViewById(R.id.vintage_ratings_count);
            ratingHint = activity.findViewById(R.id.vintage_rating_hint);
            ratingHeader = activity.findViewById(R.id.vintage_rating_header);
            ratingRow = activity.findViewById(R.id.vintage_rating_row);
            userImage = (ImageView) activity.findViewById(R.id.vintage_user_image);
            ratingText = (TextView) activity.findViewById(R.id.vintage_rating_text);
            ratingIcon = (ImageView) activity.findViewById(R.id.vintage_rating_icon);
            ratingValue = (TextView) activity.findViewById(R.id.vintage_rating_value);
            reviewContainer = (ViewGroup) activity.findViewById(R.id.vintage_review_container);
            prices = (TextView) activity.findViewById(R.id.vintage_prices);
            recyclerView = (RecyclerView) activity.findViewById(R.id.vintage_recycler_view);
            list = (RecyclerView) activity.findViewById(R.id.vintage_list);
            flurpButton = (FloatingActionButton) activity.findViewById(R.id.vintage_flurp_button);
            flurpView = (FloatingActionButton) activity.findViewById(R.id.vintage_flurp_view);
        }
    }

    /** The average-rating explanation under the ratings. */
    public static class RatingLayout {
        public final TextView ratingText;

        /**
         * Wraps the explanation text under the average rating, found by onCreate.
         */
        public RatingLayout(TextView ratingText) {
            this.ratingText = ratingText;
        }
    }

    /** Told when the taste structure feedback of the page was given; this$0 is the page. */
    public static class StructureFeedbackListener {
        public final ActivityNavigator this$0;

        /**
         * Keeps the page so the listener can reach its state when feedback arrives.
         */
        public StructureFeedbackListener(ActivityNavigator page) {
            this.this$0 = page;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the Binding and the other findViewById calls, which need the inflated
        // layout.
        setContentView(R.layout.activity_vintage_details);
        binding = new Binding(this);
        contentLayout = findViewById(R.id.vintage_content_layout);
        ratingLayout = new RatingLayout((TextView) findViewById(R.id.vintage_rating_explanation));
        // The menu controller needs the activity before its click listener can act on it.
        tasteMenu.activity = this;
        // The taste menu button hands the controller and its filter state's items to the shared
        // click listener.
        findViewById(R.id.taste_characteristics_menu).setOnClickListener(new app.ui.ActionClickListener2(tasteMenu, tasteMenu.filterState.items, 6));
        // The label image serves both as the label view and as the transition image; the header
        // image serves as both the shown and the loaded image.
        labelImageView = binding.labelImage;
        imageView = binding.headerImage;
        transitionImage = binding.labelImage;
        loadedImageView = binding.headerImage;
        setSupportActionBar(binding.toolbar);
        // getSupportActionBar is checked because it can return null; only then is the up arrow
        // turned on.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // The main list holds every section through the one SectionListAdapter.
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.addOnScrollListener(new app.listeners.ScrollListener(this));
        // The second list only gets a layout manager here.
        binding.list.setLayoutManager(new LinearLayoutManager(this));
        // Opens the rating screen for REQUEST_RATE with the user's wine, the vintage and the
        // existing rating, if any, so onActivityResult can react to a new rating; clicks are
        // ignored until a vintage is shown.
        View.OnClickListener rate = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (vintage != null) {
                    startActivityForResult(navigation.Navigator.reviewIntent(ActivityNavigator.this, userVintage, vintage,
                            review != null ? review.getRating() : null), REQUEST_RATE);
                }
            }
        };
        // The header and the user's rating row both open the rating screen.
        binding.ratingHeader.setOnClickListener(rate);
        binding.ratingRow.setOnClickListener(rate);
        binding.prices.setOnClickListener(new app.listeners.ExplainMarketPriceClickListener(this));
        // All the shops selling this vintage and the wine's other vintages on sale.
        findViewById(R.id.vintage_buying_options).setOnClickListener(view -> startActivity(new Intent(this, TalleLiaActivity.class)
                .putExtra(TalleLiaActivity.EXTRA_VINTAGE_ID, (long) vintageId)));
        findViewById(R.id.vintage_user_price).setOnClickListener(new app.listeners.ExplainPricePopupListener(this));
        findViewById(R.id.vintage_temperature_control).setOnClickListener(view -> new com.soltator.marketsection.dialogfragments
                .TemperatureControlInfoFragment().show(getSupportFragmentManager(), "temperature_control"));
        // The view model is set up before any observer is added or any load starts.
        viewModel = new ViewModelProvider(this).get(VintageDetailsViewModel.class);
        viewModel.api = apiService;
        // The match with the user's taste; it opens the match explainer.
        viewModel.matchPercentageData.observe(this, match -> {
            // Filled each time the match percentage changes; the line stays hidden until a first
            // value comes.
            TextView matchView = findViewById(R.id.vintage_match_for_you);
            matchView.setText(getString(R.string.x_percent_match, String.valueOf(match.matchPercentage)));
            matchView.setVisibility(View.VISIBLE);
            // The vintage is read when the line is clicked, so the explainer gets the ids of the
            // vintage shown at that moment.
            matchView.setOnClickListener(v -> startActivity(new Intent(this, ExplainMatchForYouActivity.class)
                    .putExtra("match_percentage", match).putExtra("wine_id", vintage.getWine_id()).putExtra("VINTAGE_ID", vintage.getId())));
        });
        // Every new highlights list replaces the text shown before.
        viewModel.highlightsData.observe(this, new androidx.lifecycle.Observer<List<WineHighlightBackend>>() {
            @Override
            public void onChanged(List<WineHighlightBackend> highlights) {
                showHighlights(highlights);
            }
        });
        binding.wineryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the winery page only when the vintage has a local wine with a winery id;
                // otherwise the click does nothing.
                Wine wine = vintage != null ? vintage.getLocal_wine() : null;
                if (wine != null && wine.getWinery_id() != null) {
                    Intent intent = new Intent(ActivityNavigator.this, WineryDetailsActivity.class);
                    intent.putExtra(WineryDetailsActivity.EXTRA_WINERY_ID, wine.getWinery_id().longValue());
                    startActivity(intent);
                }
            }
        });

        // A missing extra reads as 0, and any id that is not positive counts as missing: no
        // VINTAGE_ID gives 0 and vintageId stays null.
        long id = getIntent().getLongExtra("VINTAGE_ID", 0L);
        vintageId = id > 0 ? id : null;
        long wineId = getIntent().getLongExtra("wine_id", 0L);
        // Only consulted when no vintage id was given; the newest year of that wine in the local
        // database is used, and if none is stored vintageId stays null and loadVintage shows the
        // error state.
        if (vintageId == null && wineId > 0) {
            // Opened for a wine (a winery's wine list): its newest stored vintage.
            Vintage newest = DaoProvider.getVintageDao().queryBuilder()
                    .where(com.soltator.databasemanager.vivinomodels.VintageDao.Properties.Wine_id.eq(wineId))
                    .orderDesc(com.soltator.databasemanager.vivinomodels.VintageDao.Properties.Year).limit(1).unique();
            vintageId = newest != null ? newest.getId() : null;
        }
        long localUserVintageId = getIntent().getLongExtra("LOCAL_USER_VINTAGE_ID", 0L);
        // Only when still no vintage is known: the page then shows the user's unmatched wine, and
        // followMatch switches to the vintage once a match sets one.
        if (vintageId == null && localUserVintageId > 0) {
            // The user's wine that no vintage was matched to (a label sent to the experts).
            userVintage = DaoProvider.getUserVintageDao().load(localUserVintageId);
        }
        // The instanceof check skips both a missing extra and one of another type.
        if (getIntent().getSerializableExtra("FROM_SCREEN") instanceof ScreenSource) {
            screenSource = (ScreenSource) getIntent().getSerializableExtra("FROM_SCREEN");
            source = screenSource;
        }
        // The order of addSection fixes the order of the sections on the page: country manager,
        // mixed case, then community reviews.
        countrySection = new CountrySection();
        adapter.addSection(countrySection);
        mixedCaseSection = new MixedCaseSection(this);
        adapter.addSection(mixedCaseSection);
        reviewsSection = new ReviewsSection();
        adapter.addSection(reviewsSection);
        // Starts loading only after all sections exist, since loadDetails later pages the reviews
        // section.
        loadVintage();
    }

    /** Shows the stored vintage at once, then refreshes it, its prices and its country manager. */
    public void loadVintage() {
        // Without an id nothing can be requested, so the page goes straight to the error state;
        // followMatch may call this again once an id is found.
        if (vintageId == null) {
            applyState(STATE_ERROR);
            return;
        }
        // The stored copy is shown at once; if none is stored, showVintage leaves the page in the
        // loading state until the refresh below.
        showVintage(DaoProvider.getVintageDao().load(vintageId));
        // The id is copied so that the background load keeps using the id it started with even if
        // vintageId changes meanwhile.
        final long id = vintageId;
        viewModel.executor.execute(new Runnable() {
            @Override
            public void run() {
                viewModel.loadVintage(id);
                // After viewModel.loadVintage returns, the vintage is read from the database
                // again, and that copy is the one shown.
                final Vintage loaded = DaoProvider.getVintageDao().load(id);
                // Views may only be touched on the UI thread, so the result is bound there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A page that is already closing is not rebound and starts no further
                        // loads.
                        if (!isFinishing()) {
                            showVintage(loaded);
                            // Runs after the refreshed vintage is shown, since loadDetails needs
                            // vintage to be set.
                            loadDetails();
                        }
                    }
                });
            }
        });
        // Prices and the country manager are requested without waiting for the vintage refresh;
        // their callbacks bind the answers.
        loadPrices();
        String country = ApiProvider.getCountryCode();
        // The country code fills both country parameters of the request, and the state code is
        // passed with them.
        apiService.getCountryManager(country, country, ApiProvider.getStateCode())
                .enqueue(new CountryManagerCallback(this));
    }

    /** Binds the vintage, with the user's own copy (if any), to the header and ratings. */
    public void showVintage(Vintage loaded) {
        // A null vintage keeps the current screen: loading if nothing was shown yet, content if an
        // earlier vintage is still there.
        if (loaded == null) {
            applyState(vintage == null ? STATE_LOADING : STATE_CONTENT);
            return;
        }
        vintage = loaded;
        currentVintage = loaded;
        vintageDetails = new OneVintage();
        vintageDetails.vintageId = loaded.getId();
        vintageDetails.vintage = loaded;
        vintageDetails.checkoutPrice = checkoutPrice;
        // Finds at most one user wine for this vintage and the signed-in user; when one is found
        // its local id, review and label scan are taken from it.
        userVintage = DaoProvider.getUserVintageDao().queryBuilder()
                .where(UserVintageDao.Properties.Vintage_id.eq(loaded.getId()),
                        UserVintageDao.Properties.User_id.eq(CoreApplication.getAppUserId()))
                .limit(1).unique();
        if (userVintage != null) {
            userVintageLocalId = userVintage.getLocal_id();
            review = userVintage.getLocal_review();
            labelScan = userVintage.getLabelScan();
        }
        // The taste menu (show mine, edit, delete) only makes sense for a wine the user has.
        findViewById(R.id.taste_characteristics_menu).setVisibility(userVintage != null ? View.VISIBLE : View.GONE);
        // The wine's name is preferred; the vintage's own name is used when no local wine is
        // attached.
        String wineName = loaded.getLocal_wine() != null ? loaded.getLocal_wine().getName() : loaded.getName();
        binding.titleView.setText(wineName);
        binding.subtitleView.setText(loaded.getYear());
        if (loaded.getLocal_wine() != null) {
            Wine wine = loaded.getLocal_wine();
            binding.wineryView.setText(wine.getLocal_winery() != null ? wine.getLocal_winery().getName() : null);
            binding.regionView.setText(wine.getLocal_region() != null ? wine.getLocal_region().getName() : null);
        }
        setTitle(wineName);
        VintageStatistics statistics = loaded.getLocal_statistics();
        if (statistics != null && statistics.getRatings_average() != null) {
            // One decimal in the device locale: an average of 3.86 shows as "3.9"; a missing count
            // becomes 0 for the plural.
            binding.averageRating.setText(String.format(Locale.getDefault(), "%.1f", statistics.getRatings_average()));
            int count = statistics.getRatings_count() != null ? statistics.getRatings_count() : 0;
            binding.ratingsCount.setText(getResources().getQuantityString(R.plurals.ratings_count, count, count));
        }
        // A rating counts only when it is above zero, so a stored 0 still shows the rating header
        // as not rated.
        boolean rated = review != null && review.getRating() != null && review.getRating() > 0;
        if (rated) {
            applyRating(review.getRating());
        }
        binding.ratingHeader.setVisibility(rated ? View.GONE : View.VISIBLE);
        // The price the user gave for the wine (the actions' "Add price"), explained by its popup.
        com.soltator.databasemanager.vivinomodels.Price paid = userVintage != null ? userVintage.getLocal_price() : null;
        TextView userPrice = findViewById(R.id.vintage_user_price);
        userPrice.setVisibility(paid != null && paid.getAmount() != null ? View.VISIBLE : View.GONE);
        if (paid != null && paid.getAmount() != null) {
            userPrice.setText(getString(R.string.user_price_message, com.soltator.views.TextUtils.avgPriceFormatter(
                    paid.getAmount(), paid.getCurrency(), CoreApplication.locale)));
        }
        // The winery reviews section is built only once per page, with the first vintage, user
        // wine and label scan seen; later rebinds keep it.
        if (wineryReviewsSection == null) {
            wineryReviewsSection = new winepage.WineryReviewsSection(this, loaded, userVintage, labelScan != null ? labelScan.getLocal_id() : null);
            updateSection(wineryReviewsSection);
        }
        // The bottle is drawn at the view's width: loaded once the page is laid out.
        androidx.core.view.OneShotPreDrawListener.add(binding.bottleImage, new ActivityDeferredTask(this, 1));
        // Reached only with a vintage, so the page always ends in the content state here.
        applyState(STATE_CONTENT);
    }

    /** The page's parts that the backend sends apart: the highlights, the match with the user's taste and the first page of community reviews. */
    public void loadDetails() {
        // The details are asked for once: after the first reviews page was requested, page is
        // above zero and later calls return early.
        if (vintage == null || reviewsSection.page > 0) {
            return;
        }
        viewModel.executor.execute(new background.DelayedTask(viewModel, vintage, 9));
        // The match for the user's taste is only requested while that feature flag equals 1.
        if (app.util2.EngagementCardRepository.getInstance().getLong(app.util2.FeatureFlag.match_for_you) == 1L) {
            viewModel.executor.execute(new cart.ShoppingCartFragment2(viewModel, vintage, 16));
        }
        // Asks for the first page of community reviews; the answer comes back through the EventBus
        // handlers below.
        reviewsSection.loadNext();
    }

    /** Shows the wine's highlights, one a line (none: the line hides). */
    public void showHighlights(List<WineHighlightBackend> highlights) {
        StringBuilder text = new StringBuilder();
        // A null list counts as empty, and highlights without a message are skipped: messages "A",
        // null and "B" give the text "A\nB".
        for (WineHighlightBackend highlight : highlights != null ? highlights : new ArrayList<WineHighlightBackend>()) {
            if (highlight != null && highlight.message != null) {
                text.append(text.length() > 0 ? "\n" : "").append(highlight.message);
            }
        }
        binding.highlights.setText(text);
        // An empty text hides the line instead of leaving a blank gap.
        binding.highlights.setVisibility(text.length() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Events reach this page only between onStart and onStop, the time it is registered.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        // Checked on every start as well, so a match that happened while the page was stopped is
        // still picked up.
        followMatch();
    }

    /** A label scan was answered (LabelScanMatchJob): the wine may be known now. */
    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onEvent(app.holder.LongFlag answered) {
        followMatch();
    }

    /** The page of the user's wine opened before its label was matched shows the wine once it is. */
    public void followMatch() {
        // Only a page opened for an unmatched user wine qualifies; the wine is read again by local
        // id to see a vintage id written after the page opened.
        UserVintage matched = vintageId == null && userVintage != null
                ? DaoProvider.getUserVintageDao().load(userVintage.getLocal_id()) : null;
        if (matched != null && matched.getVintage_id() != null) {
            // With the matched id the page loads like one opened for that vintage.
            vintageId = matched.getVintage_id();
            loadVintage();
        }
    }

    @Override
    public void onStop() {
        // Unregistered before super.onStop, matching the registration in onStart.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /** A page of the wine's community reviews came (LoadCommunityReviewsJob). */
    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onEvent(app.holder.ReviewList loaded) {
        // Reviews of other vintages are ignored, since every open wine page receives the same
        // events.
        if (vintageId != null && loaded.id == vintageId) {
            reviewsSection.add(loaded.reviews);
        }
    }

    /** The winery's reviews of this vintage were synced. */
    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onEvent(reviews.WineryReviewsSyncedEvent synced) {
        // The section reloads its data and is then redrawn inside the page's list.
        if (wineryReviewsSection != null && vintageId != null && synced.vintageId == vintageId) {
            wineryReviewsSection.reload();
            refreshSection(wineryReviewsSection);
        }
    }

    /** The wine has no (more) community reviews. */
    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onEvent(app.holder.LongStringPair none) {
        // The name must match the reviews job's tag, since the same event type also carries other
        // messages; add(null) marks the list as having no more pages.
        if (vintageId != null && none.id == vintageId && app.jobs.LoadCommunityReviewsJob.TAG.equals(none.name)) {
            reviewsSection.add(null);
        }
    }

    /**
     * Rated: the engagement card for the rating (EngagementCardBuilder). The similar wines are the
     * other stored vintages of its style, as the explorer card loads them.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful answer from the rating screen, on a page with a vintage, leads to the
        // engagement card.
        if (requestCode != REQUEST_RATE || resultCode != RESULT_OK || vintage == null) {
            return;
        }
        // Rebinding first shows the rating just given.
        showVintage(vintage);
        ArrayList<Long> similar = new ArrayList<>();
        // Every stored vintage of every wine sharing the vintage's style, except this vintage:
        // wines W1 (vintages 10, 11) and W2 (vintage 12), with 11 shown, give [10, 12]. No style
        // leaves the list empty.
        Long style = app.market.band.SimilarWinesBand.styleOf(vintage);
        if (style != null) {
            for (Wine wine : DaoProvider.getWineDao().queryBuilder().where(com.soltator.databasemanager.vivinomodels.WineDao.Properties.Style_id.eq(style)).list()) {
                for (Vintage other : DaoProvider.getVintageDao().queryBuilder().where(com.soltator.databasemanager.vivinomodels.VintageDao.Properties.Wine_id.eq(wine.getId())).list()) {
                    if (!other.getId().equals(vintage.getId())) {
                        similar.add(other.getId());
                    }
                }
            }
        }
        // The engagement cards get the user's wine, the offers, the similar vintages and the
        // current prices.
        new app.util2.EngagementCardBuilder().showEngagementCards(this, userVintage, merchantOffers, similar, vintage,
                vintageId, userVintageLocalId, merchantPrices, checkoutPrice, pricesAndAvailability, labelImageUri);
    }

    /** Back from the rating screen (or another screen): the user's rating may have changed. */
    @Override
    public void onResume() {
        super.onResume();
        // Rebinding on every return refreshes the user's rating and price after other screens
        // changed them.
        if (vintage != null) {
            showVintage(vintage);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(android.view.Menu menu) {
        // Always shown in the toolbar, using the same id that onOptionsItemSelected checks.
        menu.add(android.view.Menu.NONE, R.id.vintage_actions, android.view.Menu.NONE, R.string.more)
                .setShowAsAction(android.view.MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    /** "More" opens the wine actions sheet for the vintage and the user's copy of it. */
    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        // Needs a vintage or a user wine; the last argument is true for a user wine that has no
        // vintage yet.
        if (item.getItemId() == R.id.vintage_actions && (vintage != null || userVintage != null)) {
            com.soltator.winedetails.WineActionsFragment.newInstance(userVintage != null ? userVintage.getLocal_id() : null,
                    vintageId, labelScan, true, vintage == null).show(getSupportFragmentManager(), "wine_actions");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** "Remove from my wines" confirmed (question 3 of the actions sheet): the wine leaves the user's wines. */
    @Override
    public void onQuestionAnswered(int callingCode, boolean yes) {
        // Only a yes to question 3 with a user wine present removes anything.
        if (callingCode != 3 || !yes || userVintage == null) {
            return;
        }
        // The server deletion is queued as a background job with the backend id, while the local
        // review and user wine are deleted at once.
        jobManager.addJobInBackground(new app.jobs.DeleteUserVintageJob(userVintage.getId()));
        if (userVintage.getLocal_review() != null) {
            DaoProvider.getReviewDao().delete(userVintage.getLocal_review());
        }
        DaoProvider.getUserVintageDao().delete(userVintage);
        // The fields are cleared before rebinding, so applyRating(null) shows the average ratings
        // again and showVintage finds no user wine.
        userVintage = null;
        findViewById(R.id.taste_characteristics_menu).setVisibility(View.GONE);
        userVintageLocalId = null;
        review = null;
        applyRating(null);
        showVintage(vintage);
    }

    /** The wine actions sheet changed the user's copy of this wine: show it with the page. */
    @Override
    public void onVintageUpdated(UserVintage updated) {
        // A null update is ignored and the page keeps its current user wine.
        if (updated == null) {
            return;
        }
        userVintage = updated;
        userVintageLocalId = updated.getLocal_id();
        if (vintage != null) {
            showVintage(vintage);
        }
    }

    /** Requests the merchants' checkout prices of the vintage (MerchantPricesCallback binds them). */
    public void loadPrices() {
        // Without a vintage id there is nothing to price.
        if (vintageId == null) {
            return;
        }
        // The callback gets the request time and vintage id along with the page it writes to.
        viewModel.executor.execute(new app.util2.MerchantCheckoutPricesTask(null, null, vintageId, getResources(),
                new MerchantPricesCallback(this, System.currentTimeMillis(), vintageId)));
    }

    /** Takes the merchants' offers: the first merchant's prices become the page's default price. */
    public void applyPricesAndAvailability(MerchantCheckoutPricesAndAvailability availability) {
        pricesAndAvailability = availability;
        // The offer lists are replaced before anything else, so an empty answer also clears the
        // offers of an earlier one.
        merchantOffers.firstOffers = new ArrayList<>();
        merchantOffers.secondOffers = new ArrayList<>();
        // No merchants: the merchant pairs become null and no default price is chosen.
        if (availability == null || availability.merchants_with_prices == null || availability.merchants_with_prices.isEmpty()) {
            merchantPrices = null;
            merchantPrice = null;
            return;
        }
        String country = ApiProvider.getCountryCode();
        for (MerchantWithCheckoutPrices offer : availability.merchants_with_prices) {
            // A merchant counts as local when its country equals the user's country code; an offer
            // without a merchant goes to the second list.
            if (offer.merchant != null && country.equals(offer.merchant.getCountry())) {
                merchantOffers.firstOffers.add(offer);
            } else {
                merchantOffers.secondOffers.add(offer);
            }
        }
        // The first merchant in the answer becomes the default, whatever its country.
        MerchantWithCheckoutPrices first = availability.merchants_with_prices.get(0);
        merchantPrices = new Pair<>(first.merchant, first.prices);
        // A merchant without prices leaves the default price as it was.
        if (first.prices != null && !first.prices.isEmpty()) {
            checkoutPrice = first.prices.get(0);
            merchantPrice = new Pair<>(first.merchant, checkoutPrice);
            selectedMerchant = merchantPrice;
            if (vintageDetails != null) {
                vintageDetails.checkoutPrice = checkoutPrice;
            }
        }
    }

    /** Shows the prices part of the page. */
    public void showPrices() {
        binding.prices.setVisibility(View.VISIBLE);
        findViewById(R.id.vintage_buying_options).setVisibility(View.VISIBLE);
    }

    /** Writes the default price (or its absence) into the prices line. */
    public void updatePriceViews() {
        // A price with currency symbol "€", amount 12.5 and merchant "Shop" gives "€ 12.50  Shop";
        // without a merchant only the price shows.
        if (checkoutPrice != null && checkoutPrice.currency != null) {
            String merchantName = merchantPrice != null && merchantPrice.first != null ? merchantPrice.first.getName() : "";
            binding.prices.setText(String.format(Locale.getDefault(), "%s %.2f  %s",
                    checkoutPrice.currency.getSymbol(), checkoutPrice.amount, merchantName));
        } else if (medianPriceUnavailable) {
            binding.prices.setText("");
        }
    }

    /** The prices holder got new offers: the prices line is redrawn. */
    public void bindPricesHolder(VintagePricesHolder holder) {
        pricesHolder = holder;
        // The line is redrawn from the current default price.
        updatePriceViews();
    }

    /** Rebinds the content of the page (after a temperature-controlled departure was found). */
    public void bindContent(ContentWidget widget) {
        content = widget;
        // The temperature-control line follows the flag set before this call.
        findViewById(R.id.vintage_temperature_control).setVisibility(temperatureControlled ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    /** No median price for the wine's style can be shown. */
    public static void onMedianPriceUnavailable(final ActivityNavigator activity) {
        // Static and run on the UI thread, so a background callback can call it with the page.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.medianPriceUnavailable = true;
                activity.styleMedianPrice = null;
                activity.updatePriceViews();
            }
        });
    }

    /** Shows the user's own rating (null: back to the average ratings). */
    public void applyRating(Float rating) {
        // While a rating is in progress, or with no rating, the user's row is hidden and the
        // average ratings show.
        if (rating == null || ratingInProgress) {
            binding.ratingRow.setVisibility(View.GONE);
            binding.ratingContainer.setVisibility(View.VISIBLE);
            return;
        }
        binding.ratingRow.setVisibility(View.VISIBLE);
        // The rating is formatted by the shared rating formatter and shown with the "you rated it"
        // label.
        binding.ratingValue.setText(com.soltator.views.TextUtils.getRatingString(rating.floatValue()));
        binding.ratingText.setText(R.string.you_rated_it_basic);
    }

    /** Shows the loading, content or error state of the page. */
    public void applyState(int newState) {
        state = newState;
        // Invisible keeps the scroll view's layout space while hidden.
        binding.scrollView.setVisibility(newState == STATE_CONTENT ? View.VISIBLE : View.INVISIBLE);
    }

    /** The taste characteristics of the given vintage are shown again (the taste section redraws). */
    public void updateTasteCharacteristics(Vintage shown) {
        // Remembers which vintage's taste is shown before the section redraws.
        currentVintage = shown;
        if (tasteSection != null) {
            refreshSection(tasteSection);
        }
    }

    /** Redraws one section of the page. */
    public void refreshSection(RecyclerView.Adapter section) {
        if (section != null) {
            // The outer adapter is told too, since it does not observe its sections; without this
            // the list would keep stale rows and counts.
            section.notifyDataSetChanged();
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public androidx.fragment.app.FragmentActivity getHostActivity() {
        return this;
    }

    /** Puts a section (first time) or its new content on the page. */
    public void updateSection(RecyclerView.Adapter section) {
        // The contains check keeps a section from being added twice when it is updated again.
        if (!adapter.sections.contains(section)) {
            adapter.addSection(section);
        }
        refreshSection(section);
    }

    /** Scrolls the page's list to a position. */
    /**
     * Fades the toolbar's background in as the content scrolls up under it (fully shown once the
     * content moved by the toolbar's height).
     */
    public void onContentScrolled(RecyclerView list) {
        if (binding.toolbarBackground == null || binding.toolbar == null) {
            return;
        }
        // Max(1) avoids dividing by zero before the toolbar is laid out; a 168-pixel toolbar with
        // the content moved by 84 gives alpha 0.5, and 168 or more gives 1.
        int height = Math.max(1, binding.toolbar.getHeight());
        float alpha = Math.min(1f, list.computeVerticalScrollOffset() / (float) height);
        binding.toolbarBackground.setAlpha(alpha);
    }

    public void scrollToPosition(int position) {
        // Scrolls smoothly to a position of the sections list.
        binding.recyclerView.smoothScrollToPosition(position);
    }

    /** Switches the reviews list in or out of edit mode. */
    public void toggleEdit(boolean edit) {
        editing = edit;
        // The menu is rebuilt so its items can follow the edit mode.
        invalidateOptionsMenu();
        adapter.notifyDataSetChanged();
    }

    /** Shows the list again with the given sort. */
    public void applyFilter(int mode) {
        sortMode = mode;
        adapter.notifyDataSetChanged();
    }

    /** Starts a screen for a result with the given extras. */
    public void launchActivity(Class<? extends Activity> screen, Bundle extras, int requestCode) {
        Intent intent = new Intent(this, screen);
        // Null extras are allowed; the intent then carries none.
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * Goes to the given screen (null: leaves this one). finish closes this screen after starting
     * it, clearTop brings an open instance back instead, animate slides the change.
     */
    public void navigate(Intent intent, boolean finish, boolean clearTop, boolean animate) {
        // A null intent closes this screen, letting a shared-element transition run back.
        if (intent == null) {
            supportFinishAfterTransition();
            return;
        }
        if (clearTop) {
            // Flags are added before starting, so an open instance of the target is reused rather
            // than stacked.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        startActivity(intent);
        if (animate) {
            // overridePendingTransition has to follow startActivity to apply to this change.
            overridePendingTransition(R.anim.in_from_right_animation, R.anim.out_from_left_animation);
        }
        if (finish) {
            // Finishing last lets the new screen start before this one closes.
            finish();
        }
    }

    /** Fades the page's header out over the given time (before the label image opens). */
    public void animateOut(int duration) {
        binding.overlay.setVisibility(View.VISIBLE);
        // The overlay starts fully transparent and fades to opaque over the given milliseconds.
        binding.overlay.setAlpha(0f);
        binding.overlay.animate().alpha(1f).setDuration(duration).start();
    }

    /** The label image was opened from the page: the header comes back when the user returns. */
    public void onImageOpened(OneVintage opened) {
        // The overlay fades away after a 500 ms delay.
        binding.overlay.animate().alpha(0f).setStartDelay(500L).start();
    }

    /** The shared-element enter transition ended: the header overlay and titles reveal. */
    public void onEnterTransitionFinished() {
        binding.overlay.setVisibility(View.VISIBLE);
        // The same reveal animation runs on the title and subtitle when one is set.
        if (revealAnimation != null) {
            binding.titleView.startAnimation(revealAnimation);
            binding.subtitleView.startAnimation(revealAnimation);
        }
    }

    /** Opens the wine page's merchandizing campaign as a flurp (after the small flurp hid). */
    public void openMerchandizingFlurp() {
        // Nothing opens without a campaign or while the page is closing.
        if (merchandizing == null || isFinishing()) {
            return;
        }
        Intent intent = new Intent(this, com.soltator.wine_adventure.activities.MerchandizingFlurpActivity.class);
        intent.putExtra("merchandizing campaign", merchandizing);
        startActivity(intent);
    }

    /** Records whether the campaign's flurp was opened, so the small flurp is not offered again. */
    public void setFlurpSeen(boolean seen) {
        if (merchandizing == null || merchandizing.config == null) {
            return;
        }
        // The key holds the campaign id, so each campaign remembers its own flag.
        preferences.edit().putBoolean("merchandizing_flurp_seen_" + merchandizing.config.campaignId, seen).apply();
    }

    /** Opens the vintage's mood image. */
    public void openMoodImage(MoodImageDetailsActivity.Source from) {
        Intent intent = new Intent(this, MoodImageDetailsActivity.class);
        // The target screen gets the vintage id and the place it was opened from.
        intent.putExtra("VINTAGE_ID", vintageId);
        intent.putExtra("source", from);
        startActivity(intent);
    }

    /** Opens the wine club help at a section and page (the club's FAQ). */
    public static void openPage(Activity activity, int section, int page) {
        // Section and page go into the query of the help page, which a browser opens.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                "https://help.example/wine-club?section=" + section + "&page=" + page));
        // A failure to start, such as no app able to view the link, is swallowed so the page stays
        // open.
        try {
            activity.startActivity(intent);
        } catch (Exception ignored) {
            // No browser.
        }
    }

    /** The page's country manager section: shown once the manager for the user's market is known. */
    public class CountrySection extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Set elsewhere once the manager answer arrived; until then the section has no rows.
         */
        public final java.util.concurrent.atomic.AtomicBoolean loaded = new java.util.concurrent.atomic.AtomicBoolean(false);
        public CountryManager countryManager;

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // A plain two-line row; only its first line is filled.
            View view = getLayoutInflater().inflate(android.R.layout.simple_list_item_2, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            TextView title = (TextView) holder.itemView.findViewById(android.R.id.text1);
            title.setText(countryManager != null && countryManager.user != null ? countryManager.user.getAlias() : "");
        }

        @Override
        public int getItemCount() {
            // One row only when the answer arrived and carries a manager user; otherwise the
            // section takes no room on the page.
            return loaded.get() && countryManager != null && countryManager.user != null ? 1 : 0;
        }
    }

    /**
     * The wine's community reviews, one page at a time: a title, the reviews (author, rating,
     * note), then "Show more reviews" while the last page had some, or the empty state.
     */
    public class ReviewsSection extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * The reviews of all pages loaded so far, in order of arrival.
         */
        public final List<com.soltator.restmanager.vivinomodels.ReviewBackend> reviews = new ArrayList<>();
        /** Pages asked for so far. */
        public int page;
        /**
         * Guards against asking for a page while one is still on its way.
         */
        public boolean loading;
        /**
         * Whether the last page had reviews, which decides if the "Show more" row appears.
         */
        public boolean more;

        public void loadNext() {
            // While a page is loading, or without a vintage, no new page is asked for.
            if (loading || vintageId == null) {
                return;
            }
            loading = true;
            // Counted before the job is queued, so the first request asks for page 1.
            page++;
            jobManager.addJobInBackground(new app.jobs.LoadCommunityReviewsJob(vintageId, page));
        }

        public void add(List<com.soltator.restmanager.vivinomodels.ReviewBackend> loaded) {
            loading = false;
            // A null or empty page ends paging: more becomes false and nothing is added.
            more = loaded != null && !loaded.isEmpty();
            if (more) {
                reviews.addAll(loaded);
            }
            // Redraws this section and the whole list with the new rows.
            refreshSection(this);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.review_item, parent, false);
            return new reviews.ReviewItemViewHolder(view, (TextView) view.findViewById(android.R.id.text2), view.findViewById(R.id.translate));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            TextView title = (TextView) holder.itemView.findViewById(android.R.id.text1);
            TextView text = (TextView) holder.itemView.findViewById(android.R.id.text2);
            // Recycled rows may carry the click listener, text and translate button of another
            // kind of row, so all of them are reset first.
            holder.itemView.setOnClickListener(null);
            holder.itemView.setClickable(false);
            text.setText(null);
            ((reviews.ReviewItemViewHolder) holder).translateButton.setVisibility(View.GONE);
            // Rows are laid out as: 0 the title, 1 to n the reviews, then one footer row that is
            // the empty state or "Show more".
            if (position == 0) {
                title.setText(R.string.community_reviews);
            } else if (position <= reviews.size()) {
                // Positions are shifted by the title row: position 1 shows the first review.
                com.soltator.restmanager.vivinomodels.ReviewBackend review = reviews.get(position - 1);
                title.setText((review.user != null ? review.user.getAlias() + "  " : "")
                        + (review.getRating() != null ? com.soltator.views.TextUtils.getRatingString(review.getRating()) : ""));
                ((reviews.ReviewItemViewHolder) holder).bind(review);
                ((reviews.ReviewItemViewHolder) holder).translateButton.setVisibility(View.VISIBLE);
            } else if (reviews.isEmpty()) {
                // The footer shows the empty state when no page gave any review.
                title.setText(R.string.community_reviews_none);
            } else {
                title.setText(R.string.community_reviews_more);
                // The footer asks for the next page, which loadNext ignores while one is loading.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        loadNext();
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // Nothing shows before the first request, nor while the first page is still loading
            // with no reviews.
            if (page == 0 || (loading && reviews.isEmpty())) {
                return 0;
            }
            // Title, reviews and a footer: 5 reviews with more gives 7, 5 reviews after an empty
            // page gives 6, and no reviews after loading gives 2 (title and empty state).
            return 1 + reviews.size() + (reviews.isEmpty() || more ? 1 : 0);
        }
    }

    /** The page's sections one after another in one list. */
    public static class SectionListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final List<RecyclerView.Adapter> sections = new ArrayList<>();
        /** View type -> the section that made it. */
        private final List<RecyclerView.Adapter> typeOwners = new ArrayList<>();
        /**
         * Parallel to typeOwners: the entry at index i is the section's own view type for outer
         * type i.
         */
        private final List<Integer> ownerTypes = new ArrayList<>();

        public void addSection(RecyclerView.Adapter section) {
            // Every change of the section list redraws the whole list.
            sections.add(section);
            notifyDataSetChanged();
        }

        /** The list position where a section (or a position inside it) starts; fallback if absent. */
        public int positionOf(Object item, int fallback) {
            // Sums the row counts of the sections before the one sought: with counts 0, 2 and 5,
            // the third section starts at 2.
            int start = 0;
            for (RecyclerView.Adapter section : sections) {
                if (section == item) {
                    return start;
                }
                start += section.getItemCount();
            }
            return fallback;
        }

        @Override
        public int getItemCount() {
            // The total row count is the sum of the sections' counts, taken fresh each time.
            int count = 0;
            for (RecyclerView.Adapter section : sections) {
                count += section.getItemCount();
            }
            return count;
        }

        @Override
        public int getItemViewType(int position) {
            // Finds the section owning the position by subtracting each section's count, then asks
            // it for its own view type.
            for (RecyclerView.Adapter section : sections) {
                int size = section.getItemCount();
                if (position < size) {
                    int type = section.getItemViewType(position);
                    // Each pair of section and own type gets one outer type, its index in the two
                    // lists; a new pair is appended, so with country and reviews types 0 the
                    // reviews rows get outer type 1.
                    for (int i = 0; i < typeOwners.size(); i++) {
                        if (typeOwners.get(i) == section && ownerTypes.get(i) == type) {
                            return i;
                        }
                    }
                    typeOwners.add(section);
                    ownerTypes.add(type);
                    return typeOwners.size() - 1;
                }
                position -= size;
            }
            // A position past all sections falls back to type 0.
            return 0;
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The outer type leads back to the owning section, which creates the holder for its
            // own view type.
            return typeOwners.get(viewType).onCreateViewHolder(parent, ownerTypes.get(viewType));
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The position is reduced to the section's own position, so each section binds as if
            // it were the only one.
            for (RecyclerView.Adapter section : sections) {
                int size = section.getItemCount();
                if (position < size) {
                    section.onBindViewHolder(holder, position);
                    return;
                }
                position -= size;
            }
        }
    }
}
