/*
 * Bridges a Picasso image prefetch back to the takeover flow. Both outcomes, success and error,
 * open the takeover on the owning MainActivity with the stored banner pair.
 */
package com.soltator.activities;

import com.soltator.jsonModels.Banner;
import com.soltator.models.TakeoverBanner;


public class BannerActionCallback implements com.squareup.picasso.Callback {

    public final TakeoverBanner banner;
    public final Banner bannerData;
    public final TakeoverBannerCallback parentCallback;

    public BannerActionCallback(TakeoverBannerCallback takeoverBannerCallback, TakeoverBanner takeoverBanner, Banner banner) {
        this.parentCallback = takeoverBannerCallback;
        this.banner = takeoverBanner;
        this.bannerData = banner;
    }

    @Override
    public void onError(Exception error) {
        MainActivity.openTakeover(this.parentCallback.activity, this.banner, this.bannerData);
    }

    @Override
    public void onSuccess() {
        MainActivity.openTakeover(this.parentCallback.activity, this.banner, this.bannerData);
    }
}
