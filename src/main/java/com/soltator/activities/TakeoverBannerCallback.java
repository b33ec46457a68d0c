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

import app.util2.AppServices;
import app.util2.BannerCards;
import app.util2.CheckoutPriceUpdater;
import app.util2.TakeoverBannerHelper;
import app.util2.VintageHelper;

import java.util.List;

import images.ImageLoader;

import http.ActivityHolder;
import http.ApiResponse;
import http.Call;

import data.DataError;
import data.TypeToken;
import data.ValueListener;

import snapshot.DataSnapshot;

/**
 * Fetches the takeover banner for the main screen. Every path sets the content frame back to full
 * opacity, whether or not a takeover opens.
 */
public class TakeoverBannerCallback implements ActivityHolder<Banner> {
    public final MainActivity activity;

    public TakeoverBannerCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<Banner> call, Throwable throwable) {
        ((FrameLayout) this.activity.binding.contentFrame).setAlpha(1.0f);
    }

    @Override
    public void onResponse(Call<Banner> call, ApiResponse<Banner> response) {
        if (response.isSuccessful()) {
            Banner bannerData = response.body;

            // A successful response without a body shows no takeover.
            if (bannerData == null) {
                ((FrameLayout) this.activity.binding.contentFrame).setAlpha(1.0f);
                return;
            }

            String country = this.activity.preferences.getString("pref_key_country", null);
            // The takeover setups for the user's country are read from "takeover/versions/1/" plus
            // the stored country.
            AppServices.getInstance().getReference("takeover/versions/1/" + country).addListener(new ValueListener() {
                @Override
                public void onError(DataError error) {
                    ((FrameLayout) activity.binding.contentFrame).setAlpha(1.0f);
                }

                @Override
                public void onData(DataSnapshot snapshot) {
                    TypeToken<List<TakeoverBanner>> typeToken = new TypeToken<List<TakeoverBanner>>() {
                    };
                    List<TakeoverBanner> banners = AppServices.getInstance().parse(snapshot, typeToken);
                    if (banners != null) {
                        BannerType bannerType = bannerData.type;
                        TakeoverBanner banner = null;
                        // The first setup whose type equals the response banner's type is used.
                        // Null entries are skipped, and a null type matches nothing.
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
                            // Types not listed here open nothing.
                            switch (matchingBanner.type) {
                                case SURVEY:
                                    // SURVEY: the takeover opens after the top image of the
                                    // banner-location message is prefetched, whether that load
                                    // works or fails. Without such a message it never opens.
                                    TakeoverMessage matchingMessage = TakeoverBannerHelper.findMatchingMessage(matchingBanner, MessageLocation.banner, null);
                                    if (matchingMessage != null) {
                                        ImageLoader.getInstance().loadUrl(matchingMessage.top_image_url.low_res).prefetch(new BannerActionCallback(TakeoverBannerCallback.this, matchingBanner, bannerData));
                                    }

                                    if (matchingBanner.messages != null) {
                                        // Every message image is prefetched without a callback,
                                        // only to have it cached.
                                        for (TakeoverMessage takeoverMessage : matchingBanner.messages) {
                                            if (!(takeoverMessage.top_image_url == null || takeoverMessage.top_image_url.low_res == null)) {
                                                ImageLoader.getInstance().loadUrl(takeoverMessage.top_image_url.low_res).prefetch(null);
                                            }
                                        }
                                        break;
                                    }
                                    break;
                                case WINE_PROMO:
                                    // WINE_PROMO: without a first card nothing opens. The card's
                                    // price for its vintage is cached first when present. The
                                    // takeover then opens after the bottle image is prefetched, or
                                    // at once if there is no image URI.
                                    Card firstCard = BannerCards.firstCard(bannerData);
                                    if (firstCard != null) {
                                        Vintage vintage = BannerCards.vintageOf(firstCard);
                                        if (!(vintage == null || firstCard.price == null || firstCard.price.vintages == null || firstCard.price.vintages.get(vintage.getId()) == null)) {
                                            CheckoutPriceUpdater.updatePrice(vintage.getId(), firstCard.price.vintages.get(vintage.getId()), firstCard.price.market);
                                        }
                                        Uri imageUri = VintageHelper.getImageUri(vintage);
                                        if (imageUri != null) {
                                            ImageLoader.getInstance().loadUri(imageUri).prefetch(new BannerActionCallback(TakeoverBannerCallback.this, matchingBanner, bannerData));
                                        } else {
                                            MainActivity.openTakeover(TakeoverBannerCallback.this.activity, matchingBanner, bannerData);
                                        }
                                    }
                                    break;
                                case DEAL_SUBSCRIBE:
                                // DEAL_SUBSCRIBE and BAND_PROMO open after the banner's own top
                                // image is prefetched.
                                case BAND_PROMO:
                                    ImageLoader.getInstance().loadUrl(matchingBanner.top_image_url.low_res).prefetch(new BannerActionCallback(TakeoverBannerCallback.this, matchingBanner, bannerData));
                                    break;
                            }
                        }
                    }
                    ((FrameLayout) activity.binding.contentFrame).setAlpha(1.0f);
                }
            });
            // On success the listener's callbacks set the opacity, so the line below runs only for
            // unsuccessful responses.
            return;
        }
        ((FrameLayout) this.activity.binding.contentFrame).setAlpha(1.0f);
    }
}
