/*
 * Fades the article toolbar's title and subtitle in, and the header image out, as the app bar
 * collapses, using one alpha derived from the scroll offset.
 */
package app.listeners;

import android.graphics.Color;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.soltator.activities.EditorialArticleActivity;

public final class ToolbarImageFadeListener implements AppBarLayout.OnOffsetChangedListener {
    public final EditorialArticleActivity activity;

    public ToolbarImageFadeListener(EditorialArticleActivity editorialArticleActivity) {
        this.activity = editorialArticleActivity;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        // The collapsed fraction |offset|/range is scaled to 0..255, shifted by 53, divided by 75
        // and passed to the natural log, then scaled by 255. Fully collapsed gives ln(202/75)*255
        // = 252 and half gives ln(1) = 0. Below half the result is negative, NaN or negative
        // infinity, and max clamps it to 0, while the image gets 255 minus it.
        EditorialArticleActivity editorialArticleActivity = this.activity;
        // Logarithmic alpha curve: title fades in while the header image fades out
        i = Math.max((int) (Math.log((Math.round(Math.abs(((float) i) / ((float) appBarLayout.getTotalScrollRange())) * 255.0f) - 53) / 75.0f) * 255.0d), 0);
        ((Toolbar) editorialArticleActivity.binding.toolbar).setTitleTextColor(Color.argb(i, 255, 255, 255));
        ((Toolbar) editorialArticleActivity.binding.toolbar).setSubtitleTextColor(Color.argb(i, 255, 255, 255));
        ((ImageView) editorialArticleActivity.binding.headerImage).setImageAlpha(255 - i);
    }
}
