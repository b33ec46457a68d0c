package com.soltator.jsonModels;

/**
 * What the user did with a takeover banner, posted back with the banner.
 */
public enum BannerAction {
    click, skip
}
