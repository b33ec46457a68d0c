/*
 * Listens to the app bar's collapse offset and fades the toolbar title and subtitle in while
 * fading the logo out by the same amount.
 */
package app.listeners;

import android.graphics.Color;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;

public final class ToolbarFadeListener implements AppBarLayout.OnOffsetChangedListener {

    public final Toolbar toolbar;
    public final ImageView logo;

    public ToolbarFadeListener(Toolbar toolbar, ImageView logo) {
        this.toolbar = toolbar;
        this.logo = logo;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        final Toolbar toolbar = this.toolbar;
        final ImageView logo = this.logo;

        final float searchPos = (float) i;
        // The offset is zero when the bar is expanded and reaches minus the total scroll range
        // when collapsed, so the absolute ratio goes from 0 to 1. The ratio is then scaled to 0 to
        // 255 and rounded.
        float scrollPosition = searchPos / (float) appBarLayout.getTotalScrollRange();
        scrollPosition = Math.abs(scrollPosition);
        final float logarithmicScrollPosition = scrollPosition * 255;
        int rounded = Math.round(logarithmicScrollPosition);

        // The curve is alpha = ln((rounded - 53) / 75) * 255, truncated to an int. At rounded 128
        // the logarithm's argument is 1, which gives 0. At full collapse, rounded is 255, 202 / 75
        // ≈ 2.693, and the result is ≈ 252.
        final int positionCorrected = rounded - 53;
        final float scaledPosition = (float) positionCorrected / 75;
        final double logAmount = Math.log(scaledPosition) * 255;
        rounded = (int) logAmount;

        // Below rounded 128 the logarithm is negative, and at or below 53 it is -Infinity or NaN.
        // Clamping to 0 keeps the title invisible for roughly the first half of the collapse.
        final int alpha = Math.max(rounded, 0);
        final int blue = 255;
        final int green = 255;
        final int red = 255;

        // Fade title and subtitle
        toolbar.setTitleTextColor(Color.argb(alpha, red, green, blue));
        toolbar.setSubtitleTextColor(Color.argb(alpha, red, green, blue));

        // Fade logo
        logo.setImageAlpha(255 - alpha);
    }
}
