/*
 * Decides whether a takeover banner opens once the banner request returns. A successful body
 * starts a one-shot Firebase read of the takeover definitions for the country stored in
 * preferences. The first definition whose type equals the response's type is chosen. Depending on
 * that type, an image is prefetched through Picasso with a BannerActionCallback that opens the
 * takeover when the fetch ends, or the takeover opens directly. Every path ends by setting the
 * main frame's alpha back to 1: request failure, empty body, unsuccessful response, cancelled read
 * and processed data.
 */
package com.soltator.activities;

import android.net.Uri;
import android.widget.FrameLayout;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.jsonModels.Banner;
import com.soltator.jsonModels.Card;
import com.soltator.models.BannerType;
import com.soltator.models.MessageLocation;
import com.soltator.models.TakeoverBanner;
import com.soltator.models.TakeoverMessage;

import app.util2.EngagementCardRepository;
import app.util2.BannerCards;
import app.util2.CheckoutPriceUpdater;
import app.util2.TakeoverBannerHelper;
import app.util2.VintageHelper;

import java.util.List;

import com.squareup.picasso.Picasso;

import http.ActivityHolder;
import http.ApiResponse;
import http.Call;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.GenericTypeIndicator;
import com.google.firebase.database.ValueEventListener;

public class TakeoverBannerCallback implements ActivityHolder<Banner> {
    /**
     * Its binding frame, preferences and openTakeover target are used on each path, and
     * BannerActionCallback reads this field too.
     */
    public final MainActivity activity;

    public TakeoverBannerCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<Banner> call, Throwable throwable) {
        ((FrameLayout) this.activity.binding.frame).setAlpha(1.0f);
    }

    @Override
    public void onResponse(Call<Banner> call, ApiResponse<Banner> response) {
        if (response.isSuccessful()) {
            Banner bannerData = response.body;

            // An empty body means there is no banner: the frame is restored and no database read
            // happens.
            if (bannerData == null) {
                ((FrameLayout) this.activity.binding.frame).setAlpha(1.0f);
                return;
            }

            // When the preference is missing, the string "null" is concatenated into the path and
            // that path is still queried.
            String country = this.activity.preferences.getString("pref_key_country", null);
            // addListenerForSingleValueEvent delivers one snapshot or one cancel and then
            // detaches, so each banner response reads the definitions once.
            EngagementCardRepository.getInstance().getDatabaseReference("takeover/versions/1/" + country).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onCancelled(DatabaseError error) {
                    ((FrameLayout) activity.binding.frame).setAlpha(1.0f);
                }

                @Override
                public void onDataChange(DataSnapshot snapshot) {
                    GenericTypeIndicator<List<TakeoverBanner>> typeToken = new GenericTypeIndicator<List<TakeoverBanner>>() {
                    };
                    // A null list skips matching, and only the alpha is reset.
                    List<TakeoverBanner> banners = EngagementCardRepository.getInstance().getTyped(snapshot, typeToken);
                    if (banners != null) {
                        BannerType bannerType = bannerData.type;
                        TakeoverBanner banner = null;
                        // A response without a type matches nothing. Null entries in the list are
                        // skipped, and the loop stops at the first match.
                        if (bannerType != null) {
                            for (TakeoverBanner candidate : banners) {
                                if (candidate != null && bannerType.equals(candidate.type)) {
                                    banner = candidate;
                                    break;
                                }
                            }
                        }
                        TakeoverBanner matchingBanner = banner;
                        if (matchingBanner != null) {
                            // The matched type equals the response's non-null type. Types without
                            // a case here open nothing.
                            switch (matchingBanner.type) {
                                case SURVEY:
                                    // SURVEY: the takeover opens after the top image of the
                                    // banner-location message is prefetched, whether that load
                                    // works or fails, or at once if it has no image. Without such
                                    // a message it never opens.
                                    TakeoverMessage matchingMessage = TakeoverBannerHelper.findMatchingMessage(matchingBanner, MessageLocation.banner, null);
                                    if (matchingMessage != null && matchingMessage.top_image_url != null && matchingMessage.top_image_url.low_res != null) {
                                        Picasso.get().load(matchingMessage.top_image_url.low_res).fetch(new BannerActionCallback(TakeoverBannerCallback.this, matchingBanner, bannerData));
                                    } else if (matchingMessage != null) {
                                        MainActivity.openTakeover(TakeoverBannerCallback.this.activity, matchingBanner, bannerData);
                                    }

                                    // Then every message's low-res image is prefetched with a null
                                    // callback, only to warm Picasso's cache. Messages without one
                                    // are skipped.
                                    if (matchingBanner.messages != null) {
                                        for (TakeoverMessage takeoverMessage : matchingBanner.messages) {
                                            if (!(takeoverMessage.top_image_url == null || takeoverMessage.top_image_url.low_res == null)) {
                                                Picasso.get().load(takeoverMessage.top_image_url.low_res).fetch(null);
                                            }
                                        }
                                        break;
                                    }
                                    break;
                                case WINE_PROMO:
                                    // WINE_PROMO uses the response's first card. When there is no
                                    // card, nothing opens.
                                    Card firstCard = BannerCards.firstCard(bannerData);
                                    if (firstCard != null) {
                                        Vintage vintage = BannerCards.vintageOf(firstCard);
                                        // The checkout price is updated only when the card has a
                                        // price entry for that vintage's id. For example, vintage
                                        // 42 needs price.vintages.get(42) to be non-null.
                                        if (!(vintage == null || firstCard.price == null || firstCard.price.vintages == null || firstCard.price.vintages.get(vintage.getId()) == null)) {
                                            CheckoutPriceUpdater.update(vintage.getId(), firstCard.price.vintages.get(vintage.getId()), firstCard.price.market);
                                        }
                                        // When the vintage has an image URI, the takeover waits
                                        // for its prefetch; otherwise it opens at once.
                                        Uri imageUri = VintageHelper.getImageUri(vintage);
                                        if (imageUri != null) {
                                            Picasso.get().load(imageUri).fetch(new BannerActionCallback(TakeoverBannerCallback.this, matchingBanner, bannerData));
                                        } else {
                                            MainActivity.openTakeover(TakeoverBannerCallback.this.activity, matchingBanner, bannerData);
                                        }
                                    }
                                    break;
                                case DEAL_SUBSCRIBE:
                                // DEAL_SUBSCRIBE and BAND_PROMO open after the banner's own top
                                // image is prefetched; DEAL_SUBSCRIBE without one opens at once.
                                case BAND_PROMO:
                                    if (matchingBanner.top_image_url != null) {
                                        Picasso.get().load(matchingBanner.top_image_url.low_res).fetch(new BannerActionCallback(TakeoverBannerCallback.this, matchingBanner, bannerData));
                                    } else if (matchingBanner.type == BannerType.DEAL_SUBSCRIBE) {
                                        MainActivity.openTakeover(TakeoverBannerCallback.this.activity, matchingBanner, bannerData);
                                    }
                                    break;
                            }
                        }
                    }
                    ((FrameLayout) activity.binding.frame).setAlpha(1.0f);
                }
            });
            // Returns here so that the alpha is restored by the listener after the read completes,
            // not right away.
            return;
        }
        ((FrameLayout) this.activity.binding.frame).setAlpha(1.0f);
    }
}
