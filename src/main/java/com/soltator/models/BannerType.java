package com.soltator.models;

/**
 * Kinds of takeover banners; each has its own takeover screen.
 */
public enum BannerType {
    SURVEY, WINE_PROMO, DEAL_SUBSCRIBE, BAND_PROMO
}
