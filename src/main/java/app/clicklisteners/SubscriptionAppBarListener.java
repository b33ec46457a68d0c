/*
 * Fades in the subscription management toolbar as its AppBarLayout collapses. One alpha value
 * drives the toolbar title and subtitle, the status bar tint and the toolbar background.
 */
package app.clicklisteners;

import android.graphics.Color;

import com.google.android.material.appbar.AppBarLayout;
import com.soltator.marketsection.activities.WineClubSubscriptionManagementActivity;

import java.util.Objects;

public final class SubscriptionAppBarListener implements AppBarLayout.OnOffsetChangedListener {
    public final WineClubSubscriptionManagementActivity activity;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        WineClubSubscriptionManagementActivity wineClubSubscriptionManagementActivity = this.activity;
        int defaultCode = WineClubSubscriptionManagementActivity.defaultCode;
        Objects.requireNonNull(wineClubSubscriptionManagementActivity);
        // Maps the offset linearly to 0..255 as 255 * -offset / scrollRange. A range of 300 and an
        // offset of -150 give 127.5, which rounds to 128; a fully collapsed bar is forced to 255.
        int max = Math.round(((65025.0f / appBarLayout.getTotalScrollRange()) / 255.0f) * (-verticalOffset));
        if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            max = 255;
        }
        if (max >= 255) {
            max = 255;
        }
        if (max < 128) {
            max = 0;
        } else if (max < 250) {
            // Below 128 everything stays transparent. From 128 to 249 the value follows 255 *
            // ln((max - 53) / 75), so 128 gives 0 and 249 gives 244.
            max = (int) (Math.log((max - 53) / 75.0f) * 255.0d);
        }
        wineClubSubscriptionManagementActivity.toolbar.setTitleTextColor(Color.argb(max, 255, 255, 255));
        wineClubSubscriptionManagementActivity.toolbar.setSubtitleTextColor(Color.argb(max, 255, 255, 255));
        wineClubSubscriptionManagementActivity.getWindow().setStatusBarColor(Color.argb(max, 182, 18, 39));
        // View alpha is a float from 0 to 1, so 255 becomes fully opaque.
        wineClubSubscriptionManagementActivity.toolbarBackground.setAlpha(((float) max) / 255.0f);
    }

    public SubscriptionAppBarListener(WineClubSubscriptionManagementActivity wineClubSubscriptionManagementActivity) {
        this.activity = wineClubSubscriptionManagementActivity;
    }
}
