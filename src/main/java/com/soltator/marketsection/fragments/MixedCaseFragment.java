/*
 * Shows one bottle of a mixed case as a page. It reads the case, the entry's position in it, a
 * source string and tracking data from the arguments, then fills in the bottle or label images,
 * rating, names, price and region line. The top area, the images and the bottom sheet each get a
 * click listener built from the same fragment and case data. trackMixedCaseClick logs an analytics
 * event for the case and then opens the vintage through LogActionLauncher. Meanwhile a
 * single-thread executor loads the price highlight, and a network call fetches the wine's reviews,
 * whose first review fills the review card.
 */
package com.soltator.marketsection.fragments;

import http.Call;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;

import app.dispatch.CallbackTask;
import app.dispatch.DispatchRunnable;

import app.fragments.LoadVintagePricesRunnable;
import app.fragments.PriceIdAltClickListener;
import app.fragments.PriceIdClickListener;
import app.fragments.PriceLinkBackendClickListener;
import app.fragments.PriceLinkClickListener;
import app.fragments.PriceLinkContentClickListener;

import app.common.util.AppHelpers;
import app.network2.ApiProvider;
import app.ui.ActionClickListener2;
import app.util2.LogActionLauncher;
import app.util2.VintageHelper;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.chip.Chip;
import com.stripe.android.view.s_2;
import com.soltator.databasemanager.othermodels.Statistics;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.marketsection.R;
import com.soltator.restmanager.jsonModels.MixedCase;
import com.soltator.restmanager.jsonModels.MixedContent;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.restmanager.vivinomodels.ReviewBackend;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.restmanager.vivinomodels.WineBackend;
import com.soltator.views.FancyPriceView;
import com.soltator.views.PicassoHelper;
import com.soltator.views.SpannableTextView;
import com.soltator.views.TextUtils;

import helpers.MixedCaseBinder;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import http.ActivityHolder;
import http.ApiResponse;

import cache.CacheStore;

import database.DaoProvider;

import analytics.Analytics;

public class MixedCaseFragment extends Fragment {

    /**
     * Shared formatter for review creation dates, written as two-digit month, two-digit day and
     * four-digit year; the fixed US locale keeps that order and those digits whatever the device
     * locale is.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);

    /**
     * Set in onCreateView from the bottom sheet frame, just before the callback below is
     * registered; the callback reads this field, so it must be assigned before the sheet changes
     * state.
     */
    public BottomSheetBehavior bottomSheetBehavior;

    public final BottomSheetBehavior.BottomSheetCallback
            bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(@NonNull View view, int newState) {
            // The sheet is never left hidden; it falls back to collapsed.
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        }

        @Override
        public void onSlide(@NonNull View view, float slideOffset) {
        }
    };

    /**
     * Builds the event as alternating label and value entries, so keep them in pairs. Vintage ID
     * and style_id come from the first entry of the case's contents, not from the vintage
     * argument, so the event always describes the case's first bottle, even when another bottle
     * was tapped, and an empty contents list throws. A null additionalValues adds nothing;
     * otherwise its entries follow the fixed pairs.
     */
    public final void trackMixedCaseClick(VintageBackend vintage, Long priceId, MixedCase mixedCase, ImageView imageView, String source, Analytics.AnalyticsEvent requiredEvent, ArrayList<Serializable> additionalValues) {
        ArrayList<Serializable> eventValues = new ArrayList<>();
        eventValues.add("Band type");
        eventValues.add("Mixed case page");
        eventValues.add("Action");
        eventValues.add("Open wine");
        eventValues.add("Vintage ID");
        eventValues.add(mixedCase.contents.get(0).item.vintage.getId());
        eventValues.add("style_id");
        eventValues.add(mixedCase.contents.get(0).item.vintage.wine.getStyle_id());
        eventValues.add("merchant_id");
        eventValues.add(mixedCase.merchantId);
        eventValues.add("total_price");
        eventValues.add(mixedCase.totalPrice);
        eventValues.add("average_rating");
        eventValues.add(mixedCase.averageRating);
        eventValues.add("qualify_free_shipping");
        eventValues.add(mixedCase.qualifyFreeShipping);
        if (additionalValues != null)
            eventValues.addAll(additionalValues);
        // A zero-length array lets toArray allocate one of the list's exact size.
        Analytics.getInstance().trackEvent(requiredEvent, eventValues.toArray(new Serializable[0]));

        // After tracking, opens the tapped vintage; the launcher gets the tapped vintage's id, the
        // image view, the price id and the source string as its origin.
        LogActionLauncher launcher = new LogActionLauncher(getActivity());
        launcher.setVintageId(vintage.getId());
        launcher.imageView = imageView;
        launcher.priceId = priceId;
        launcher.origin = source;
        launcher.launch();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_mixed_case_item, container, false);

        ImageView bottle1 = view.findViewById(R.id.bottle_1);
        ImageView bottle2 = view.findViewById(R.id.bottle_2);
        ImageView label1 = view.findViewById(R.id.label_1);
        FancyPriceView priceView = view.findViewById(R.id.fancy_price);
        TextView quantity = view.findViewById(R.id.label_quantity);
        View top = view.findViewById(R.id.top_background);
        TextView rating = view.findViewById(R.id.rating);
        RatingBar stars = view.findViewById(R.id.star_rating);
        TextView ratingCount = view.findViewById(R.id.rating_count);
        TextView wineryName = view.findViewById(R.id.winery_name);
        TextView name = view.findViewById(R.id.wine_name);
        FrameLayout bottomSheet = view.findViewById(R.id.bottom_sheet);
        Group reviewGroup = view.findViewById(R.id.group_review);
        ImageView reviewProfile = view.findViewById(R.id.review_profile_image);
        TextView reviewNote = view.findViewById(R.id.review_note);
        TextView reviewAlias = view.findViewById(R.id.review_alias);
        TextView reviewDate = view.findViewById(R.id.review_date);
        Chip reviewRating = view.findViewById(R.id.review_rating);
        View reviewBackground = view.findViewById(R.id.review_background);
        Group highlightGroup = view.findViewById(R.id.group_highlight);
        ImageView highlightBadge = view.findViewById(R.id.highlight_badge);
        SpannableTextView highlightMessage = view.findViewById(R.id.highlight_message);
        View highlightBackground = view.findViewById(R.id.highlight_background);
        Group labelGroup = view.findViewById(R.id.label_group);
        SpannableTextView typeRegionCountry = view.findViewById(R.id.type_region_country);

        // The arguments must be present and must hold "mixed_case"; a missing "position" reads as
        // 0 through getInt's default.
        MixedCase mixedCase = ((MixedCase) getArguments().getSerializable("mixed_case"));
        int position = getArguments().getInt("position");
        String source = getArguments().getString("source");
        Analytics.AnalyticsEvent event = (Analytics.AnalyticsEvent) getArguments().getSerializable("TRACKING_EVENT_ACTION");
        ArrayList<Serializable> additionalValues = (ArrayList<Serializable>) getArguments().getSerializable("EXTRA_TRACKING_ARGS");

        // position indexes the case's contents, so a value outside 0 to size minus 1 throws here.
        MixedContent content = mixedCase.contents.get(position);
        VintageBackend vintage = content.item.vintage;

        Uri imageUri;
        boolean large;
        // The large bottle image is used only when it is non-null and URLUtil accepts it as a URL.
        // Otherwise the fallback from VintageHelper is used and large is false, which switches the
        // page to the label layout below.
        if (vintage.image.variations.bottle_large != null &&
                URLUtil.isValidUrl(vintage.image.variations.bottle_large.toString())) {
            imageUri = vintage.image.variations.bottle_large;
            large = true;
        } else {
            imageUri = VintageHelper.getImageUri(vintage.image);
            large = false;
        }

        if (large) {
            // Both bottle views receive the same image; whether the second stays visible is
            // decided further down, from the quantity.
            bottle1.post(new DispatchRunnable(imageUri, bottle1, 16));
            bottle2.post(new DispatchRunnable(imageUri, bottle2, 16));
        } else {
            // The quantity passes through the plural resource twice, once to choose the form and
            // once as the format argument; in English, 3 picks the plural form and shows 3. Both
            // bottle views are hidden and the label group is shown instead.
            label1.post(new CallbackTask(imageUri, label1, 12));
            quantity.setText(getResources().getQuantityString(R.plurals.bottle_quantity, content.quantity, content.quantity));
            bottle1.setVisibility(View.GONE);
            bottle2.setVisibility(View.GONE);
            labelGroup.setVisibility(View.VISIBLE);
        }

        top.setOnClickListener(new PriceIdClickListener(this, vintage, content, mixedCase, source, event, additionalValues));

        // The same average fills both the text and the star bar, and the count chooses the plural
        // form of its label.
        Statistics statistics = VintageHelper.getStatistics(vintage);
        rating.setText(statistics.ratingsAverage.toString());
        stars.setRating(statistics.ratingsAverage);
        ratingCount.setText(getResources().getQuantityString(R.plurals.ratings_plural, statistics.ratingsCount, statistics.ratingsCount));

        // With no winery, the winery view keeps whatever text the layout gives it.
        if (vintage.wine.winery != null) wineryName.setText(vintage.wine.winery.getName());

        // One bottle in the large layout: the second image is hidden and the first one's
        // horizontal offset is cleared, so it sits at its layout position.
        if (content.quantity == 1 && large) {
            bottle2.setVisibility(View.GONE);
            bottle1.setTranslationX(0);
        }

        // Each clickable view gets its own listener class built from the same fragment, vintage,
        // entry, case, source and tracking data; the image views also pass themselves.
        bottle1.setOnClickListener(new PriceLinkClickListener(this, vintage, content, mixedCase, bottle1, source, event, additionalValues));
        label1.setOnClickListener(new PriceLinkBackendClickListener(this, vintage, content, mixedCase, label1, source, event, additionalValues));
        bottle2.setOnClickListener(new PriceLinkContentClickListener(this, vintage, content, mixedCase, bottle2, source, event, additionalValues));

        WineBackend wine = vintage.wine;
        Region region = wine.region;
        name.setText(wine.getName());
        PriceAvailabilityResponse.Price price = content.item.price;
        // With no price, the price view is left as the layout sets it.
        if (price != null)
            priceView.setPrice(price.amount, price.currency);
        // The type, region and country line is bound only when the wine has a region.
        if (region != null)
            MixedCaseBinder.bind(typeRegionCountry, region.getCountry(), region.getName(), vintage.wine.getType_id());

        // BottomSheetBehavior.from needs the frame to be a direct child of a CoordinatorLayout
        // with a bottom sheet behaviour, and throws otherwise.
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        bottomSheetBehavior.addBottomSheetCallback(bottomSheetCallback);

        bottomSheet.setOnClickListener(
                new PriceIdAltClickListener(this, vintage, content, mixedCase, source, event, additionalValues));

        // A new single-thread executor is made each time the view is created; it runs the price
        // loader with the four highlight views it fills.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new LoadVintagePricesRunnable(this, vintage, highlightBadge, highlightGroup, highlightMessage, highlightBackground));

        // Asks for the first page of reviews for the wine; only the first review in the response
        // is used.
        ApiProvider.getInstance().getApi().getWineReviews(vintage.getWine_id(), 1).enqueue(new ActivityHolder<List<ReviewBackend>>() {
            @Override
            public void onResponse(Call<List<ReviewBackend>> call, ApiResponse<List<ReviewBackend>> response) {
                // The review card is only filled on a successful response with a non-empty body;
                // otherwise, and on failure, it is left as the layout sets it.
                if (response.isSuccessful() && response.body != null && !response.body.isEmpty()) {
                    reviewGroup.setVisibility(View.VISIBLE);
                    final ReviewBackend review = response.body.get(0);
                    reviewDate.setText(dateFormat.format(review.getCreated_at()));
                    reviewNote.setText(review.getNote());
                    // The review is cached with its user's id, or null when it has no user. The
                    // user is then looked up in the local user DAO, and if no user is found, the
                    // alias, rating chip, profile image and alias click are all left unset.
                    CacheStore.saveReview(review, review.user != null ? review.user.getId() : null, vintage.getWine_id(), false);
                    com.soltator.databasemanager.vivinomodels.User user = review.user != null ? DaoProvider.getUserDao().load(review.user.getId()) : null;
                    if (user != null) {
                        reviewAlias.setText(user.getAlias());
                        reviewRating.setText(TextUtils.getRatingString(review));
                        if (user.getWineImage() != null) {
                            // Loads the user's large image, fitted to the view, with the app's
                            // user placeholder and the profile image transformation.
                            RequestCreator imageRequest = Picasso.get().load(user.getWineImage().getVariation_large());
                            imageRequest.fit();
                            AppHelpers.applyUserPlaceholder(imageRequest);
                            imageRequest.transform(PicassoHelper.profileImageTransformation);
                            imageRequest.into(reviewProfile, null);
                        }
                        // The alias click gets a UserClickListener wrapping this fragment,
                        // together with the loaded user.
                        reviewAlias.setOnClickListener(new ActionClickListener2(new UserClickListener(MixedCaseFragment.this), user, 14));
                    }
                    // The background of the card is only clickable when the review has an
                    // activity.
                    if (review.activity != null) {
                        reviewBackground.setOnClickListener(new s_2(new UserClickListener(MixedCaseFragment.this), review, 18));
                    }
                }
            }

            @Override
            public void onFailure(Call<List<ReviewBackend>> call, Throwable t) {
            }
        });

        return view;
    }

    /** What the review card's clicks reach: this fragment (ActionClickListener2 14, s_2 18). */
    public static final class UserClickListener {
        /**
         * Set once in the constructor; it gives the review card's listeners a reference to the
         * fragment.
         */
        public final MixedCaseFragment this$0;

        public UserClickListener(MixedCaseFragment fragment) {
            this.this$0 = fragment;
        }
    }
}
