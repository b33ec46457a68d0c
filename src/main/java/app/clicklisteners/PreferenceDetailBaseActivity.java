/*
 * Base for a bottom-sheet screen that shows one object, identified by the "object_id" extra, with
 * a rating, rankings, a reviews grid, an exploration section and a like or dislike button.
 * onCreate binds the views and reads the id. It then loads the user's stored preferences for
 * getObjectTypeId() into winePreferences and paints the button. Subclasses supply texts, filters
 * and data through the abstract methods and fill the views through the show helpers. refreshData
 * runs on every resume and on every RefreshEvent received between onStart and onStop. An OK result
 * for request 9005 reloads the type data and preferences and repaints the button.
 */
package app.clicklisteners;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.chip.Chip;
import com.soltator.CoreApplication;
import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.Ranking;
import com.soltator.databasemanager.vivinomodels.TypeOf;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserWinePreference;
import com.soltator.databasemanager.vivinomodels.WinePreferenceGroup;
import com.soltator.marketsection.R;
import com.soltator.restmanager.vivinomodels.PriceRange;
import com.soltator.restmanager.vivinomodels.Range;
import com.soltator.retrofit.SoltatorGoRestInterface;
import com.soltator.views.PicassoHelper;
import com.soltator.views.TextUtils;
import com.soltator.views.ViewUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.database.DatabaseQueries;
import filters.FilterCategory;
import app.holder.RefreshEvent;
import app.market.adapters.UserVintageAdapter;
import app.market.listeners.OnClickDispatcher;
import app.prices.PriceRangeStore;
import search.SearchSection;
import app.util2.AdventureRules;
import app.util2.GridSpanSizeLookup;
import app.util2.ImageUrls;

import market.clicks.ActionClickListener;
import market.clicks.WineStyleInfo;

import org.greenrobot.eventbus.ThreadMode;

public abstract class PreferenceDetailBaseActivity extends BaseActivity {

    /**
     * Shared by all instances; one rules object supplies both the grid's span count and its span
     * size lookup in showUserVintages.
     */
    public static final AdventureRules gridConfig = new AdventureRules(3);

    public SoltatorGoRestInterface goRestApi;
    public WineStyleInfo dataHelper;
    /**
     * -1 means no id was supplied; onCreate then finishes the screen before binding any view, so
     * every view field stays null.
     */
    public long objectId = -1;

    public TypeOf currentTypeOf;
    /**
     * Keyed by object id and rebuilt by loadWinePreferences; updatePreferenceButton looks up
     * objectId here.
     */
    public Map<Long, UserWinePreference> winePreferences = new HashMap<>();

    public TextView preferenceButton;

    //Details views
    public TextView titleView;
    public ImageView regionFlag;
    public TextView regionCountry;
    public TextView xRatedView;
    public Chip ratingChip;
    public TextView ratingsAmount;
    public RecyclerView ratingsRecyclerView;
    public TextView seeAllRatings;

    //Ranking views
    public ImageView flagImage;
    public TextView localRank;
    public TextView inLocal;
    public TextView networkRank;
    public Group rankingGroup;

    //Exploration views
    public TextView exploreTitle;
    public TextView notYetRated;
    public TextView exploreDescription;
    public ImageView exploreImage;
    public Button searchButton;

    /**
     * Called from onResume and for each RefreshEvent, so it can run many times during one screen's
     * lifetime.
     */
    public abstract void refreshData();

    public abstract void setLoading(boolean loading);

    public abstract SearchSection getPreferenceSource();

    public abstract void reloadPreferences();

    public abstract String getNotYetRatedText();

    public abstract int getSearchButtonText();

    public abstract HashMap<FilterCategory, ArrayList<String>> getFilterMap();

    public abstract String getExploreTitle();

    /**
     * Only called from showXRated, and only with a count above zero.
     */
    public abstract String formatXRated(int xRatedCount);

    public abstract ObjectTypeId getObjectTypeId();

    public void hideSeeAllRatings() {
        seeAllRatings.setVisibility(View.GONE);
    }

    /**
     * Each call replaces the adapter and layout manager; the span lookup receives the item count
     * so it can size spans for that list, and an empty list gives an empty grid.
     */
    public void showUserVintages(List<UserVintage> reviews) {
        final int itemsAmount = reviews.size();
        ratingsRecyclerView.setAdapter(new UserVintageAdapter(reviews, this));
        GridLayoutManager layoutManager = new GridLayoutManager(this, PreferenceDetailBaseActivity.gridConfig.spanCount);
        layoutManager.setSpanSizeLookup(new GridSpanSizeLookup(PreferenceDetailBaseActivity.gridConfig, itemsAmount));
        ratingsRecyclerView.setLayoutManager(layoutManager);
    }

    public void showSeeAllRatings(int ratingsAmount) {
        seeAllRatings.setText(getString(R.string.see_all_x_ratings, ratingsAmount));
        // The single-type import of market.clicks.ActionClickListener overrides the same-named
        // class in this package, so code 2 here is handled by that imported class.
        seeAllRatings.setOnClickListener(new ActionClickListener(this, 2));
        seeAllRatings.setVisibility(View.VISIBLE);
    }

    public void showExploreDescription(String description) {
        exploreDescription.setText(description);
        exploreDescription.setVisibility(View.VISIBLE);
    }

    public void loadExploreImage(String url) {
        // The URL passes through ImageUrls.resolve first; fit with centerInside scales the image
        // to fit inside the view without cropping, and the corners are then rounded.
        com.squareup.picasso.RequestCreator imageCreator = com.squareup.picasso.Picasso.get().load(ImageUrls.resolve(url));
        imageCreator.fit();
        imageCreator.centerInside();
        imageCreator.transform(PicassoHelper.transformationCornerRadiusFourteen);
        imageCreator.into(exploreImage, null);
        exploreImage.setVisibility(View.VISIBLE);
        exploreImage.setOnClickListener(new com.stripe.android.paymentsheet.f_2(this, 24));
    }

    /**
     * true selects the cash drawables, colour and "you like this" text, false the cork set and
     * "not for you"; all four properties change together so the button never shows mixed states.
     */
    public final void setPreferenceState(boolean positive) {
        preferenceButton.setBackgroundResource(positive ? R.drawable.cash_bright_background : R.drawable.cork_bright_background);
        preferenceButton.setCompoundDrawablesWithIntrinsicBounds(positive ? R.drawable.super_card_positive_response : R.drawable.super_card_negative_response, 0, 0, 0);
        preferenceButton.setText(positive ? R.string.you_like_this : R.string.not_for_you);
        preferenceButton.setTextColor(androidx.core.content.ContextCompat.getColor(this, positive ? R.color.cash_bold : R.color.cork_bold));
    }

    public void showRankings(final Ranking localRank, final Ranking networkRank) {
        // Both ranks are required; if either is null, nothing is set and the group keeps its
        // current visibility.
        if (localRank != null && networkRank != null) {
            DecimalFormat decimalFormat = new DecimalFormat("###,###,###,###");
            // English symbols fix the separator regardless of device locale, so a current rank of
            // 1234567 renders as "1,234,567".
            decimalFormat.setDecimalFormatSymbols(new DecimalFormatSymbols(Locale.ENGLISH));
            this.localRank.setText(getString(R.string.number_x_rank, decimalFormat.format(localRank.getCurrent_rank())));
            this.networkRank.setText(getString(R.string.number_x_rank, decimalFormat.format(networkRank.getCurrent_rank())));
            rankingGroup.setVisibility(View.VISIBLE);
        }
    }

    public void showRating(float rating, final int ratingsCount) {
        ratingChip.setText(TextUtils.getRatingString(rating));
        ratingChip.setVisibility(View.VISIBLE);
        // The plural form is chosen by ratingsCount, and the same count fills the placeholder; the
        // not-yet-rated label is hidden once a rating is shown.
        ratingsAmount.setText(getResources().getQuantityString(R.plurals.ratings_plural, ratingsCount, ratingsCount));
        notYetRated.setVisibility(View.GONE);
    }

    public void showXRated(int xRatedAmount) {
        // A count of zero or less leaves the view as it was, neither shown nor updated.
        if (xRatedAmount > 0) {
            xRatedView.setVisibility(View.VISIBLE);
            xRatedView.setText(this.formatXRated(xRatedAmount));
        }
    }

    /**
     * Each element of the pair is null when no price range is stored or it has no defaults, so
     * callers must handle nulls; the stored bounds are cast to float.
     */
    public androidx.core.util.Pair<Float, Float> getPriceRangeBounds() {
        final PriceRange priceRange = PriceRangeStore.getPriceRange();
        Float minPrice = null;
        Float maxPrice = null;
        if (priceRange != null) {
            final Range range = priceRange.defaults;
            if (range != null) {
                minPrice = (float) range.minimum;
                maxPrice = (float) priceRange.defaults.maximum;
            }
        }
        return new androidx.core.util.Pair<>(minPrice, maxPrice);
    }

    /**
     * Three outcomes: liked, disliked or unrated. A stored entry with a null group, or with any
     * group other than these two, leaves the button unchanged.
     */
    public final void updatePreferenceButton() {
        if (winePreferences.containsKey(objectId)) {
            UserWinePreference userWinePreference = winePreferences.get(objectId);
            WinePreferenceGroup group = userWinePreference.getWinePreferenceGroup();
            if (group != null) {
                switch (group) {
                    case INTERESTED:
                        //Likes
                        setPreferenceState(true);
                        break;
                    case UNINTERESTED:
                        //Dislikes
                        setPreferenceState(false);
                        break;
                }
            }
        } else {
            //Unrated
            preferenceButton.setBackgroundResource(R.drawable.fancy_price_button_shape);
            preferenceButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.neutral_response_20dp, 0, 0, 0);
            preferenceButton.setText(R.string.upp_set_preference);
            preferenceButton.setTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.ruby_bold));
        }
    }

    public void loadWinePreferences() {
        // The map is cleared first so preferences removed since the last load disappear; if two
        // rows share an object id, the later one wins.
        winePreferences.clear();
        List<UserWinePreference> userWinePreferences = DatabaseQueries.getUserWinePreferences(CoreApplication.getAppUserId(), getObjectTypeId());
        for (final UserWinePreference userWinePreference : userWinePreferences) {
            winePreferences.put(userWinePreference.getObjectId(), userWinePreference);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results for request 9005 are handled; every other result stops after the super
        // call.
        if (resultCode == RESULT_OK) {
            if (requestCode == 9005) {
                CoreApplication.getAppUserId();
                currentTypeOf = DatabaseQueries.getTypeOf(getObjectTypeId(), objectId);
                loadWinePreferences();
                updatePreferenceButton();
            }
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upp_part4_detail_base);
        final Toolbar toolbar = findViewById(R.id.toolbar);

        ViewUtils.setActionBarTypeface(this, toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);
            ViewUtils.setActionBarTypeface(this, toolbar);
        }

        getWindow().setStatusBarColor(androidx.core.content.ContextCompat.getColor(getBaseContext(), android.R.color.transparent));

        // Hiding the sheet, for example by dragging it down, closes the screen the same way the
        // home button does.
        BottomSheetBehavior behavior = BottomSheetBehavior.from((NestedScrollView) findViewById(R.id.bottom_sheet));
        BottomSheetBehavior.BottomSheetCallback sheetCallback = new BottomSheetBehavior.BottomSheetCallback() {

            @Override
            public void onStateChanged(final View bottomSheet, final int newState) {
                // 5 is the hidden state of the bottom sheet
                if (newState == 5) {
                    supportFinishAfterTransition();
                }
            }

            @Override
            public void onSlide(final View bottomSheet, final float slideOffset) {
            }
        };
        behavior.addBottomSheetCallback(sheetCallback);

        Bundle bundle = getIntent().getExtras();
        // Without the extra, objectId stays -1 and the check below finishes the screen.
        if (bundle != null && bundle.containsKey("object_id")) {
            objectId = bundle.getLong("object_id");
        }

        CoreApplication.getAppUserId();
        // The type lookup runs before the -1 check, so it is also attempted when no id was given.
        currentTypeOf = DatabaseQueries.getTypeOf(getObjectTypeId(), objectId);

        if (objectId == -1) {
            supportFinishAfterTransition();
        } else {
            preferenceButton = findViewById(R.id.preference);
            preferenceButton.setOnClickListener(new com.stripe.android.paymentsheet.j_2(this, 25));
            titleView = findViewById(R.id.title);
            titleView.setOnClickListener(new OnClickDispatcher(this, 3));
            regionFlag = findViewById(R.id.region_flag);
            regionCountry = findViewById(R.id.region_country);
            xRatedView = findViewById(R.id.x_rated);
            ratingChip = findViewById(R.id.rating);
            ratingsAmount = findViewById(R.id.ratings_amount);
            ratingsRecyclerView = findViewById(R.id.ratings_recycler_view);
            seeAllRatings = findViewById(R.id.see_all_ratings);
            flagImage = findViewById(R.id.flag);
            localRank = findViewById(R.id.local_rank);
            inLocal = findViewById(R.id.in_local);
            networkRank = findViewById(R.id.network_rank);
            rankingGroup = findViewById(R.id.ranking_group);
            exploreTitle = findViewById(R.id.explore_title);
            notYetRated = findViewById(R.id.not_yet_rated);
            exploreDescription = findViewById(R.id.explore_description);
            findViewById(R.id.read_more).setOnClickListener(new ClickDispatcher(this, 0));
            exploreImage = findViewById(R.id.explore_image);
            searchButton = findViewById(R.id.search);

            // Defaults to "us" when no country preference is set. The same code picks the flag and
            // builds the country name, which getDisplayCountry() with no argument renders in the
            // default display locale.
            String countryCode = CoreApplication.instance.getPreferences().getString("pref_key_country", "us");
            flagImage.setImageDrawable(ViewUtils.getCountryFlagDrawable(this, countryCode));
            inLocal.setText(getString(R.string.upp_in_local_rank, new Locale(CoreApplication.locale.getLanguage(), countryCode).getDisplayCountry()));

            notYetRated.setText(getNotYetRatedText());
            exploreTitle.setText(getExploreTitle());
            exploreTitle.setOnClickListener(new com.stripe.android.paymentsheet.ui.a_2(this, 29));
            searchButton.setText(getSearchButtonText());
            searchButton.setOnClickListener(new com.stripe.android.view.q_2(this, 20));
            // Preferences are loaded only after preferenceButton is bound, because
            // updatePreferenceButton writes to it.
            loadWinePreferences();
            updatePreferenceButton();
        }
    }

    /**
     * Delivered on the main thread, and only while registered between onStart and onStop.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final RefreshEvent data) {
        refreshData();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            supportFinishAfterTransition();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshData();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with the unregister in onStop, so events arrive only while the
        // screen is started.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        super.onStop();
    }
}
