/*
 * Takeover screen promoting a single wine with its price, rating, bottle image, and either a deal
 * note or reviews. onCreateView takes the first card of the server banner. It closes the host
 * activity unless that card has a vintage and a positive price for that vintage, and only then
 * wires the buttons and fills the views. performAction hands the stored vintage, user vintage and
 * bottle image view to LogActionLauncher to open the wine, then closes. Deal notes and reviews are
 * filled by tasks started on new threads.
 */
package com.soltator.fragments.takeover;

import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.stripe.android.paymentsheet.p_2;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.jsonModels.Banner;
import com.soltator.jsonModels.Card;
import com.soltator.models.BannerType;
import com.soltator.models.TakeoverBanner;
import com.soltator.models.TakeoverMessage;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;
import com.soltator.views.FancyPriceView;
import com.soltator.views.IndicatorRatingBar;
import com.soltator.views.SpannableTextView;

import java.util.Currency;

import app.util2.BannerCards;
import app.util2.ChapterContentHelper;
import app.util2.LogActionLauncher;
import app.util2.PriceLabelHelper;
import app.util2.ScreenSource;
import app.util2.VintageHelper;

import app.tasks2.DispatchTask;

import app.ui.ImagePlaceholders;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.rating.VintageRatings;

import tasks.ManagerViewTask;

import database.DaoProvider;

import soltator.web.app.R;

public class WinePromoFragment extends BaseFragment {
    public static final int FAKE_INDEX = 0;

    public Vintage vintage;
    public UserVintage userVintage;
    public Banner serverBanner;

    public ImageView bottleImage;

    @Override
    public BannerType getBannerType() {
        return BannerType.WINE_PROMO;
    }

    @Override
    public void performAction() {
        FragmentActivity activity = getActivity();
        // The launcher gets the stored user vintage, the vintage id, the bottle image view and the
        // takeover screen source. It relies on vintage having been set by a successful
        // onCreateView.
        LogActionLauncher postScanLauncher = new LogActionLauncher(activity);

        /**
         * Set Vintage and UserVintage
         */
        postScanLauncher.setUserVintage(userVintage);
        postScanLauncher.setVintageId(vintage.getId());
        postScanLauncher.imageView = bottleImage;
        postScanLauncher.screenSource = ScreenSource.TAKEOVER;
        postScanLauncher.launch();

        getActivity().supportFinishAfterTransition();
    }

    @Override
    public String getActionLabel() {
        return "Open wine";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wine_promo, container, false);

        TextView headerMessage = view.findViewById(R.id.header_message);

        TextView message = view.findViewById(R.id.message);

        TextView conditionsMessage = view.findViewById(R.id.conditions_message);

        TextView ratingText = view.findViewById(R.id.rating);

        bottleImage = view.findViewById(R.id.bottle);
        ViewGroup discountBadgeContainer = view.findViewById(R.id.discount_badge_container);
        IndicatorRatingBar ratingBar = view.findViewById(R.id.star_rating_with_note);

        TextView wineHeading = view.findViewById(R.id.wine_heading);
        TextView wineSubHeading = view.findViewById(R.id.wine_sub_heading);

        // Price
        FancyPriceView price = view.findViewById(R.id.price);

        TextView discountFrom = view.findViewById(R.id.discount_from);

        TextView note = view.findViewById(R.id.note);
        SpannableTextView manager = view.findViewById(R.id.manager);

        View clickAction = view.findViewById(R.id.view2);

        // Review
        LinearLayout review = view.findViewById(R.id.review_container);
        View reviewProgress = view.findViewById(R.id.review_progress);

        TakeoverBanner takeoverBanner = (TakeoverBanner) getArguments().getSerializable("takeover_banner");
        serverBanner = (Banner) getArguments().getSerializable("server_banner");

        // Return if there is no data from the backend
        if (serverBanner == null) {
            getActivity().supportFinishAfterTransition();
            return view;
        }

        // Each failed check from here on closes the activity and returns the inflated view without
        // filling it.
        Card card = BannerCards.firstCard(serverBanner);
        if (card == null) {
            getActivity().supportFinishAfterTransition();
            return view;
        }

        // userVintage is replaced only when the card has one; otherwise it keeps its current
        // value, which is null for a new fragment.
        if(card.user_vintage != null) {
            userVintage = card.user_vintage;
        }

        vintage = BannerCards.vintageOf(card);
        if (vintage == null) {
            getActivity().supportFinishAfterTransition();
            return view;
        }

        // The price map must hold an entry for this vintage id. The later lookups of that entry
        // rely on this check and the next one.
        if (card.price == null || card.price.vintages == null || !card.price.vintages.containsKey(vintage.getId())) {
            getActivity().supportFinishAfterTransition();
            return view;
        }

        PriceAvailabilityBackend priceAvailability = card.price.vintages.get(vintage.getId());
        // A zero or negative amount is rejected. For example, an amount of 0 closes the screen
        // instead of showing the wine.
        if(priceAvailability == null || priceAvailability.price == null || priceAvailability.price.amount <= 0) {
            getActivity().supportFinishAfterTransition();
            return view;
        }

        // Buttons are wired only after the card has passed every check above.
        setupButtons(view, takeoverBanner, serverBanner);

        if (!TextUtils.isEmpty(card.message)) {
            ChapterContentHelper.setMarkdownText(headerMessage, card.message);
        }

        TakeoverMessage takeoverMessage = null;
        // The first message whose type equals the card type's string form is used. A card with no
        // type matches no message.
        if (takeoverBanner.messages != null) {
            for (TakeoverMessage thisTakeoverMessage : takeoverBanner.messages) {
                if (card.cardType != null && card.cardType.toString().equals(thisTakeoverMessage.type)) {
                    takeoverMessage = thisTakeoverMessage;
                    break;
                }
            }
        }

        // Without a matching message, the subheader and conditions views are both hidden. With
        // one, each view is hidden only when its own field is empty.
        if (takeoverMessage != null) {
            if (!TextUtils.isEmpty(takeoverMessage.subheader)) {
                ChapterContentHelper.setMarkdownText(message, takeoverMessage.subheader);
            } else {
                message.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(takeoverMessage.kicker)) {
                ChapterContentHelper.setMarkdownText(conditionsMessage, takeoverMessage.kicker);
            } else {
                conditionsMessage.setVisibility(View.GONE);
            }

        } else {
            message.setVisibility(View.GONE);
            conditionsMessage.setVisibility(View.GONE);
        }

        // BEST_SOLTATOR_DEAL shows the deal's offer title as a note
        if(card.cardType != null && "BEST_SOLTATOR_DEAL".equals(card.cardType.toString())) {
            // Every link from the metadata down to the offer title must be non-null. If any is
            // missing, the note stays hidden and the manager task is not started. Deal cards never
            // load reviews either way.
            if(card.metadata != null && card.metadata.checkout_price != null
                    && card.metadata.checkout_price.deal != null
                    && card.metadata.checkout_price.deal.promo_page_information != null
                    && card.metadata.checkout_price.deal.promo_page_information.offer_title != null) {
                note.setText(card.metadata.checkout_price.deal.promo_page_information.offer_title);
                note.setVisibility(View.VISIBLE);
                // The manager view is filled by a task running on its own thread, started only
                // when the note is shown.
                new Thread(new ManagerViewTask(this, manager, 10)).start();
            }

        } else {
            // Fetch and set reviews
            reviewProgress.setVisibility(View.VISIBLE);
            // Cards that are not deal cards load reviews on a separate thread. The progress view
            // is made visible first and is handed to the task together with the review container.
            new Thread(new DispatchTask(this, review, reviewProgress ,4)).start();
        }

        // The rating is shown only when the local average exists and VintageRatings reports a
        // non-zero average; otherwise the rating views keep their layout state.
        if (vintage.getLocal_statistics() != null && vintage.getLocal_statistics().getRatings_average() != null && VintageRatings.getRatingsAverage(vintage) != 0) {
            ratingText.setText(String.valueOf(vintage.getLocal_statistics().getRatings_average()));
            ratingBar.setRating(vintage.getLocal_statistics().getRatings_average());
        }

        wineHeading.setText(VintageHelper.getHeading(vintage));
        wineSubHeading.setText(VintageHelper.getSubHeading(vintage));

        Uri vintageImage = VintageHelper.getImageUri(vintage); // Bottle image
        // With an image URI, Picasso loads it over the bottle placeholder, fitted to the view and
        // center-cropped. Without one, the placeholder is set directly.
        if (vintageImage != null) {
            RequestCreator imageRequest = Picasso.get().load(vintageImage);
            imageRequest.placeholder(ImagePlaceholders.bottlePlaceholder(bottleImage.getContext()));
            imageRequest.fit();
            imageRequest.centerCrop();

            imageRequest.into(bottleImage, null);
        } else {
            bottleImage.setImageDrawable(ImagePlaceholders.bottlePlaceholder(bottleImage.getContext()));
        }

        // Price
        price.setPrice(
                card.price.vintages.get(vintage.getId()).price.amount,
                card.price.market != null ? card.price.market.currency : null
        );

        clickAction.setOnClickListener(new p_2(this, 27));

        // The discount badge is bound from the vintage loaded from the local DAO by id, not from
        // the card's vintage object.
        PriceLabelHelper.bindDiscountBadge(DaoProvider.getVintageDao().load(vintage.getId()), discountBadgeContainer);

        // Discounted from
        float discountedFrom = card.price.vintages.get(vintage.getId()).price.discounted_from;
        // The price entry was validated above, so this lookup needs no null check of its own. Only
        // a positive discounted_from is shown; for example, a price of 19.99 discounted from 25
        // shows 25 struck through.
        if (discountedFrom > 0) {
            Currency currency = card.price.market != null ? card.price.market.currency : null;

            // The old price is formatted with the market currency, or null when the card has no
            // market, and with the app's locale.
            discountFrom.setText(com.soltator.views.TextUtils.avgPriceFormatter(discountedFrom, currency, CoreApplication.locale));
            // OR-ing in the strike-through flag keeps the view's existing paint flags.
            discountFrom.setPaintFlags(discountFrom.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }

        return view;
    }
}
