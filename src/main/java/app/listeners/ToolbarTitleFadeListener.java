/*
 * Fades the top list toolbar's title and subtitle in as the app bar collapses, with alpha growing
 * in step with the offset.
 */
package app.listeners;

import android.graphics.Color;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.soltator.activities.TopListsDetailsActivity;

public final class ToolbarTitleFadeListener implements AppBarLayout.OnOffsetChangedListener {
    public final TopListsDetailsActivity activity;

    public ToolbarTitleFadeListener(TopListsDetailsActivity topListsDetailsActivity) {
        this.activity = topListsDetailsActivity;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        // The offset is 0 when expanded and negative while collapsing, so 255 * -offset / range
        // gives the alpha. With range 400 and offset -200 that is 127.5, which rounds to 128.
        TopListsDetailsActivity topListsDetailsActivity = this.activity;
        // Title alpha grows with the collapse offset, capped at fully opaque
        int alpha = Math.round(65025.0f / appBarLayout.getTotalScrollRange() / 255.0f * -i);
        // Reaching the full scroll range forces full opacity whatever rounding gave.
        if (Math.abs(i) >= appBarLayout.getTotalScrollRange()) {
            alpha = 255;
        }
        // Caps any larger result at 255, the top of Color.argb's range.
        if (alpha >= 255) {
            alpha = 255;
        }
        ((Toolbar) topListsDetailsActivity.binding.toolbar).setTitleTextColor(Color.argb(alpha, 255, 255, 255));
        ((Toolbar) topListsDetailsActivity.binding.toolbar).setSubtitleTextColor(Color.argb(alpha, 255, 255, 255));
    }
}
