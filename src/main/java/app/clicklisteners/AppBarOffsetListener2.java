/*
 * Fades toolbar text as an AppBarLayout collapses, for one of two activity types chosen by kind. A
 * kind of 0 selects a PageDetailBaseActivity and any other value a NonVintageLabelActivity; target
 * is cast to that type on each offset change. Both branches turn the offset into an alpha from 0
 * to 255.
 */
package app.clicklisteners;

import android.graphics.Color;

import com.google.android.material.appbar.AppBarLayout;
import com.soltator.activities.BaseActivity;
import com.soltator.marketsection.activities.PageDetailBaseActivity;
import com.soltator.winedetails.NonVintageLabelActivity;

import java.util.Objects;

public final class AppBarOffsetListener2 implements AppBarLayout.OnOffsetChangedListener {
    public final int kind;
    public final Object target;

    public AppBarOffsetListener2(BaseActivity activity, int kind) {
        this.kind = kind;
        this.target = activity;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        int alpha = 0;
        int normalized;

        switch (this.kind) {
            case 0: {
                final PageDetailBaseActivity pageDetailBaseActivity = (PageDetailBaseActivity) this.target;
                final int pageCode = PageDetailBaseActivity.PAGE_CODE;
                Objects.requireNonNull(pageDetailBaseActivity);

                // Equals 255 * -offset / scrollRange, because the offset runs from 0 (expanded)
                // down to minus the range. A range of 400 and an offset of -200 give 127.5, which
                // rounds to 128. A zero range yields NaN or infinity, and the next check overrides
                // that with 255.
                normalized = Math.round((65025.0f / appBarLayout.getTotalScrollRange()) / 255.0f * (-verticalOffset));

                if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    normalized = 255;
                }

                if (normalized >= 255) {
                    normalized = 255;
                }

                // Keeps the toolbar text hidden until the bar is half collapsed, then eases it in
                // with 255 * ln((n - 53) / 75). This maps 128 to 0, 200 to 171 and 249 to 244;
                // from 250 up the linear value is kept.
                if (normalized < 128) {
                    normalized = 0;
                } else if (normalized < 250) {
                    normalized = (int) (255.0d * Math.log((normalized - 53) / 75.0f));
                }

                pageDetailBaseActivity.toolbar.setTitleTextColor(Color.argb(normalized, 255, 255, 255));
                pageDetailBaseActivity.toolbar.setSubtitleTextColor(Color.argb(normalized, 255, 255, 255));
                // The expanded title views get the inverse alpha, so they cross-fade with the
                // toolbar title.
                pageDetailBaseActivity.titleView.setTextColor(Color.argb(255 - normalized, 255, 255, 255));
                pageDetailBaseActivity.subtitleView.setTextColor(Color.argb(255 - normalized, 255, 255, 255));

                break;
            }
            default: {
                final NonVintageLabelActivity nonVintageLabelActivity = (NonVintageLabelActivity) this.target;
                final int labelCode = NonVintageLabelActivity.LABEL_CODE;
                Objects.requireNonNull(nonVintageLabelActivity);

                normalized = Math.round((65025.0f / appBarLayout.getTotalScrollRange()) / 255.0f * (-verticalOffset));

                if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    normalized = 255;
                }

                if (normalized >= 255) {
                    normalized = 255;
                }

                nonVintageLabelActivity.labelViews.toolbar.setTitleTextColor(Color.argb(normalized, 255, 255, 255));
                nonVintageLabelActivity.labelViews.toolbar.setSubtitleTextColor(Color.argb(normalized, 255, 255, 255));

                nonVintageLabelActivity.isExpanded = verticalOffset == 0 || alpha != 0;
            }
        }
    }
}
