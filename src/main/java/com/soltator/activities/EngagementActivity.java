/*
 * Shows a single engagement card chosen by the engagement_id extra and sends the user on from its
 * action button. onCreate copies optional intent extras into fields, picks the adventure's first
 * engagement-card promotion, logs the screen, resolves the card type and records that the card was
 * seen. It then calls initView, which reads those fields to fill the image, title, text and
 * button, in that order. Card NINETEEN swaps the plain button for a buy button that opens
 * checkout, while other cards get a button whose target depends on the card type's ordinal. Both
 * button paths end by closing the card.
 */
package com.soltator.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.Promotion;
import com.soltator.databasemanager.vivinomodels.Adventure;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;
import com.soltator.views.databinding.ActivityEngagementBinding;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import adventures.AdventureRepository;
import analytics.Analytics;
import common.AppConfig;
import engagement.EngagementCardType;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import app.core.DebouncedClickListener;
import app.core.SessionCounter;

import soltator.web.app.R;

public class EngagementActivity extends EngagementBaseActivity {
    /**
     * Default id used when the engagement_id extra carries no int value.
     */
    public static final int UNSET_ID = 0;
    /**
     * Card ids whose button label is formatted with the user's country name, taken from the
     * pref_key_country setting.
     */
    public Set<Integer> countryCardIds = new HashSet<>(Arrays.asList(6, 7, 8, 13, 14, 15));
    /**
     * Card ids whose title is formatted with score, the SessionCounter count read in onCreate.
     */
    public Set<Integer> countCardIds = new HashSet<>(Arrays.asList(10, 11, 12));
    public ActivityEngagementBinding binding;
    public EngagementCardType cardType;
    public String wineStyle;
    /**
     * Style id sent to the style page by cards at ordinals 0 to 2; stays 0 when the extra is
     * missing.
     */
    public long wineStyleId;
    /**
     * Label image for card NINETEEN; when it is null, fallbackImageUri is tried instead.
     */
    public Uri perfectLabelUri;
    public Uri fallbackImageUri;
    /**
     * Value of SessionCounter.getCount() at creation, shown in the titles of countCardIds cards.
     */
    public int score;
    /**
     * First promotion of type ENGAGEMENT_CARD from the intent's adventure. When set it takes over
     * the title, and on cards other than NINETEEN also the image, text and button label.
     */
    public Promotion promotion;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityEngagementBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupToolbar(binding.getRoot(), binding.toolbar);
        int mode = AppConfig.mode;
        // Each extra is read only when present, so a missing one leaves its field as it was
        // instead of overwriting it.
        if (getIntent().hasExtra("engagement_id")) {
            engagementId = getIntent().getIntExtra("engagement_id", UNSET_ID);
        }
        if (getIntent().hasExtra("engagement_wine_style")) {
            wineStyle = getIntent().getStringExtra("engagement_wine_style");
        }
        if (getIntent().hasExtra("engagement_wine_style_id")) {
            wineStyleId = getIntent().getLongExtra("engagement_wine_style_id", 0);
        }
        if (getIntent().hasExtra("engagement_perfect_label")) {
            perfectLabelUri = getIntent().getParcelableExtra("engagement_perfect_label");
        }
        if (getIntent().hasExtra("engagement_fallback_image")) {
            fallbackImageUri = getIntent().getParcelableExtra("engagement_fallback_image");
        }
        if (getIntent().hasExtra("engagement_wine_adventure_id")) {
            wineAdventureId = getIntent().getLongExtra("engagement_wine_adventure_id", 0);
            // The adventure's promotions are searched in order and the first of type
            // ENGAGEMENT_CARD wins; a missing adventure or promotion list leaves promotion null.
            Adventure adventure = AdventureRepository.getInstance().getAdventure(wineAdventureId);
            if (adventure != null && adventure.promotions != null) {
                for (Promotion temp : adventure.promotions) {
                    // Calling equals on the constant keeps a promotion whose type is null from
                    // throwing.
                    if (Promotion.PromotionType.ENGAGEMENT_CARD.equals(temp.type)) {
                        promotion = temp;
                        break;
                    }
                }
            }
        }
        // Logged before the card type is checked, so an id with no card type is still recorded as
        // shown.
        Analytics.getInstance().track(Analytics.AnalyticsEvent.ENGAGEMENT_CARD_SCREEN_SHOW, "Card id", engagementId, "adventure_id", wineAdventureId);
        cardType = EngagementCardType.fromId(engagementId);
        // Unknown ids close the activity before anything is marked seen and before initView can
        // touch cardType.
        if (cardType == null) {
            supportFinishAfterTransition();
            return;
        }
        // Read once here, so the title keeps this value. The seen flag written below is keyed by
        // the card id followed directly by the user id; for example, card 5 and user 42 give
        // EngagementCard-542.
        score = SessionCounter.getCount();
        // mark as seen
        CoreApplication.instance.getPreferences()
                .edit()
                .putBoolean("EngagementCard-" + engagementId + CoreApplication.getAppUserId(), true)
                .apply();
        // Card TWENTY also counts its displays per adventure, and only when an adventure id is
        // set. The int stored under a key built from the card id and adventure id is read with
        // default 0 and written back plus one, so the first display stores 1 and the third stores
        // 3.
        if (cardType.content.id == EngagementCardType.TWENTY.content.id && wineAdventureId != null) {
            CoreApplication.instance.getPreferences()
                    .edit()
                    .putInt("EngagementCardDisplayed-" + engagementId + "engagement_wine_adventure_id" + wineAdventureId,
                            CoreApplication.instance.getPreferences().getInt("EngagementCardDisplayed-" + engagementId + "engagement_wine_adventure_id" + wineAdventureId, 0) + 1)
                    .apply();
        }
        String.valueOf(score);
        // initView relies on cardType, promotion, the URIs, wineStyle and score having been filled
        // above.
        initView();
    }

    private void initView() {
        // Both image views start hidden and each branch below shows at most one; card NINETEEN
        // with neither URI shows no image.
        binding.imageView.setVisibility(View.GONE);
        binding.scaledRotatedImageViewContainer.setVisibility(View.GONE);

        // Image priority: NINETEEN uses the label URI, then the fallback URI. Other cards use the
        // promotion background if there is one, else the card type's bundled image run through the
        // engagement_anim animation.
        if (cardType.content.id == EngagementCardType.NINETEEN.content.id) {
            if (perfectLabelUri != null) {
                binding.scaledRotatedImageViewContainer.setVisibility(View.VISIBLE);
                RequestCreator request = Picasso.get().load(perfectLabelUri);
                // fit and centerCrop scale the download to the view's measured size and crop the
                // overflow, rather than loading it at full size.
                request.fit();
                request.centerCrop();
                request.into(binding.scaledRotatedImageView, null);
            } else if (fallbackImageUri != null) {
                binding.imageView.setVisibility(View.VISIBLE);
                RequestCreator request = Picasso.get().load(fallbackImageUri);
                request.fit();
                request.centerCrop();
                request.into(binding.imageView, null);
            }
        } else if (promotion != null) {
            binding.imageView.setVisibility(View.VISIBLE);
            RequestCreator request = Picasso.get().load(promotion.backgroundImage);
            request.fit();
            request.centerCrop();
            request.into(binding.imageView, null);
        } else {
            binding.imageView.setVisibility(View.VISIBLE);
            Animation anim = AnimationUtils.loadAnimation(this, R.anim.engagement_anim);
            int backgroundImage = cardType.content.imageRes;
            binding.imageView.setImageResource(backgroundImage);
            binding.imageView.startAnimation(anim);
        }

        // Title priority: the promotion header, then count cards formatted with score (card 11
        // with score 7 passes 7 into its string), then the title resource formatted with
        // wineStyle, then the plain resource. With no positive titleRes, the layout's own title
        // stays.
        if (promotion != null) {
            binding.title.setText(promotion.header);
        } else if (countCardIds.contains(engagementId)) {
            binding.title.setText(getResources().getString(cardType.content.titleRes, score));
        } else if (wineStyle != null && cardType.content.titleRes > 0) {
            binding.title.setText(getResources().getString(cardType.content.titleRes, wineStyle));
        } else if (cardType.content.titleRes > 0) {
            binding.title.setText(getResources().getString(cardType.content.titleRes));
        }

        // For NINETEEN the text is cleared and rebuilt from optional extras: the buy_today_from_x
        // line is appended when a merchant name is given, then the shipping estimate after a
        // space. An empty or missing value adds nothing.
        if (cardType.content.id == EngagementCardType.NINETEEN.content.id) {
            String merchantName = "";
            if (getIntent().hasExtra("arg_merchant_name")) {
                merchantName = getIntent().getStringExtra("arg_merchant_name");
            }
            String shippingEstimate = "";
            if (getIntent().hasExtra("arg_shipping_estimate")) {
                shippingEstimate = getIntent().getStringExtra("arg_shipping_estimate");
            }
            binding.text.setText("");
            if (!TextUtils.isEmpty(merchantName)) {
                binding.text.append(getString(R.string.buy_today_from_x, merchantName));
            }
            if (!TextUtils.isEmpty(shippingEstimate)) {
                binding.text.append(" " + shippingEstimate);
            }
            // The alternate vintage view is shown only when that extra exists.
            if (getIntent().hasExtra("arg_alternate_vintage_year")) {
                binding.vcAlternateVintage.setVisibility(View.VISIBLE);
                binding.vcAlternateVintage.setText(getIntent().getStringExtra("arg_alternate_vintage_year"));
            }
        } else if (promotion != null) {
            binding.text.setText(promotion.subheader);
        } else {
            // Cards with no promotion use the subtitle resource formatted with wineStyle, and keep
            // the layout text when subtitleRes is not positive.
            if (cardType.content.subtitleRes > 0) {
                binding.text.setText(getResources().getString(cardType.content.subtitleRes, wineStyle));
            }
        }

        // NINETEEN replaces the plain button with the buy button, so the label and listener
        // section further down is skipped for it.
        if (cardType.content.id == EngagementCardType.NINETEEN.content.id) {
            binding.button.setVisibility(View.GONE);
            binding.vcBuyButton.setVisibility(View.VISIBLE);

            CheckoutPriceBackend checkoutPrice = null;
            if (getIntent().hasExtra("arg_checkout_price")) {
                checkoutPrice = (CheckoutPriceBackend) getIntent().getSerializableExtra("arg_checkout_price");
            }

            ArrayList<CheckoutPriceBackend> merchantPrices = null;
            if (getIntent().hasExtra("arg_checkout_prices")) {
                merchantPrices = (ArrayList<CheckoutPriceBackend>) getIntent().getSerializableExtra("arg_checkout_prices");
            }
            // Linear scan for the lowest amount. The strict < keeps the first of equal prices, so
            // amounts 12.5, 9.9 and 9.9 pick the second entry, and an empty list leaves null.
            CheckoutPriceBackend cheapestMerchantPrice = null;
            if (merchantPrices != null) {
                double cheapestAmount = Double.MAX_VALUE;
                for (CheckoutPriceBackend merchantPrice : merchantPrices) {
                    if (merchantPrice.amount < cheapestAmount) {
                        cheapestAmount = merchantPrice.amount;
                        cheapestMerchantPrice = merchantPrice;
                    }
                }
            }

            // An explicit arg_checkout_price wins over the cheapest merchant price; when both are
            // absent, no price is set on the button.
            CheckoutPriceBackend buyNowPrice = checkoutPrice == null ? cheapestMerchantPrice : checkoutPrice;
            if (buyNowPrice != null) {
                binding.vcBuyButton.setPrice(buyNowPrice);
            }

            // The buy click opens checkout with the card's shop and price, and closes this card.
            binding.vcBuyButton.setOnClickListener(v -> {
                // The merchant id from arg_merchant_id (0 when absent) is sent as
                // extra_wine_review_id, and the same buyNowPrice shown on the button is sent as
                // checkout_price.
                long merchantId = getIntent().getLongExtra("arg_merchant_id", 0);
                Intent intent = new Intent(this, NewCheckoutActivity.class);
                intent.putExtra("from", EngagementCardType.NINETEEN.name());
                intent.putExtra("mode", "1");
                intent.putExtra("extra_wine_review_id", merchantId);
                intent.putExtra("checkout_price", buyNowPrice);
                startActivity(intent);
                supportFinishAfterTransition();
            });
        } else {
            binding.button.setVisibility(View.VISIBLE);
            binding.vcBuyButton.setVisibility(View.GONE);
        }

        // True for every card except NINETEEN, whose plain button was hidden above.
        if (binding.button.getVisibility() == View.VISIBLE) {
            if (promotion != null) {
                binding.button.setText(promotion.action_button);
            } else if (countryCardIds.contains(engagementId)) {
                String countryCode = CoreApplication.instance.getPreferences().getString("pref_key_country", "us");
                String country = new Locale(CoreApplication.locale.getLanguage(), countryCode).getDisplayCountry();
                binding.button.setText(getResources().getString(cardType.content.buttonRes, country));
            } else if (cardType.content.buttonRes > 0) {
                binding.button.setText(cardType.content.buttonRes);
            }

            // The click action lives in onDebouncedClick of a DebouncedClickListener built with
            // 2000L.
            binding.button.setOnClickListener(new DebouncedClickListener(2000L) {
                @Override
                public void onDebouncedClick(View v) {
                    // Fields are copied to locals when the button is tapped, so the values current
                    // at that moment are used; adventureId stays a nullable Long.
                    EngagementCardType type = cardType;
                    long styleId = wineStyleId;
                    long userId = CoreApplication.getAppUserId();
                    Long adventureId = wineAdventureId;
                    int contentId = type.content.id;

                    Intent intent = new Intent();

                    // Targets are picked by the enum ordinal, not by content.id. Ordinals 0 to 2
                    // open the style page, 3 to 5 the rank screen, 6 friends or registration, 7
                    // and 8 FAQ deep links, and 13 the adventure. Any other ordinal builds
                    // nothing.
                    switch (type.ordinal()) {
                        case 0:
                        case 1:
                        case 2:
                            intent.setClassName(EngagementActivity.this, "com.soltator.marketsection.activities.StylePageDetailActivity");
                            intent.putExtra("object_id", styleId);
                            intent.putExtra("from", EngagementCardType.class.getSimpleName() + " CARD ID : " + contentId);
                            break;
                        case 3:
                        case 4:
                        case 5:
                            intent.setClassName(EngagementActivity.this, "com.soltator.activities.RankActivity");
                            intent.putExtra("userId", userId);
                            break;
                        case 6:
                            // Users whose profile_modified flag is set go to friend search; others
                            // are sent to registration with card NINE's subtitle resource as from.
                            if (CoreApplication.instance.getPreferences().getBoolean("profile_modified", false)) {
                                intent.setClassName(EngagementActivity.this, "com.soltator.activities.FindFriendsActivity");
                            } else {
                                intent.setClassName(EngagementActivity.this, "com.soltator.activities.RegisterActivity");
                                intent.putExtra("from", EngagementCardType.NINE.content.subtitleRes);
                            }
                            break;
                        case 7:
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse("vivinocustomerservice://faq?article=WINELIST_SCANNER"));
                            break;
                        case 8:
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse("vivinocustomerservice://faq?article=QUICK_COMPARE"));
                            break;
                        case 13:
                            // With no adventure id the intent stays empty and nothing is started.
                            if (adventureId != null) {
                                intent.setClassName(EngagementActivity.this, "com.soltator.wine_adventure.activities.WineAdventureActivity");
                                intent.putExtra("ARG_ADVENTURE_ID", adventureId);
                            }
                            break;
                        default:
                    }
                    // An intent with neither a class nor an action has nothing to resolve, so it
                    // is skipped; logging and closing still happen.
                    if (intent.getComponent() != null || intent.getAction() != null) {
                        startActivity(intent);
                    }
                    // Action Button ID is always 0 on this path.
                    Analytics.getInstance().track(Analytics.AnalyticsEvent.ENGAGEMENT_CARD_BUTTON_ACTION, "Card id", engagementId, "Action Button ID", 0, "adventure_id", wineAdventureId);
                    supportFinishAfterTransition();
                }
            });
        }
    }
}
