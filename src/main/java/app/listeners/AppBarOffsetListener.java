/*
 * Fades parts of a collapsing header as an AppBarLayout scrolls. kind picks the screen, and target
 * holds either the ActivityNavigator or an ImageView. Both branches turn the scroll position into
 * an alpha from 0 to 255 through the same logarithmic curve, clamped at 0 from below. The
 * navigator branch fades the toolbar in as the header collapses, while the image branch fades its
 * image out.
 */
package app.listeners;

import android.graphics.Color;
import android.widget.ImageView;

import com.google.android.material.appbar.AppBarLayout;
import com.soltator.activities.ActivityNavigator;
import com.soltator.marketsection.activities.ReferralCodeActivity;

import java.util.Objects;

public final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {

    // Selects which screen's collapsing header is faded.
    public final int kind;
    public final Object target;

    public AppBarOffsetListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        switch (this.kind) {
            case 0:
                ActivityNavigator activityNavigator = (ActivityNavigator) this.target;
                Objects.requireNonNull(activityNavigator);
                // Remaining scroll distance: the offset is 0 when fully expanded and minus the
                // range when fully collapsed, so full collapse gives 0.
                int totalScrollRange = appBarLayout.getTotalScrollRange() + verticalOffset;
                // Fades the toolbar in over the last 400px of collapse.
                if (totalScrollRange < 400) {
                    // At remaining 0, the scaled value is 255; (255-53)/75 is about 2.69, its log
                    // about 0.99, giving alpha 252. At remaining 200, the value rounds to 128,
                    // (128-53)/75 is 1, log 0, so alpha 0. Values below 53 make the log argument
                    // negative, and the resulting NaN casts to 0.
                    int max = Math.max((int) (Math.log((Math.round(Math.abs(((totalScrollRange - 400) / 400.0f) * 255.0f)) - 53.0f) / 75.0f) * 255.0d), 0);
                    activityNavigator.binding.toolbarBackground.setAlpha(max / 255.0f);
                    activityNavigator.binding.toolbar.setTitleTextColor(Color.argb(max, 255, 255, 255));
                    activityNavigator.binding.toolbar.setSubtitleTextColor(Color.argb(max, 255, 255, 255));
                    return;
                }
                activityNavigator.binding.toolbarBackground.setAlpha(0.0f);
                activityNavigator.binding.toolbar.setTitleTextColor(Color.argb(0, 255, 255, 255));
                activityNavigator.binding.toolbar.setSubtitleTextColor(Color.argb(0, 255, 255, 255));
                return;
            default:
                ImageView imageView = (ImageView) this.target;
                int state = ReferralCodeActivity.defaultState;
                // The same curve is applied to the collapsed fraction and subtracted from 255. The
                // image stays fully opaque until about half collapse and drops to 255-252=3 at
                // full collapse.
                imageView.setImageAlpha(255 - Math.max((int) (Math.log((Math.round(Math.abs((float) verticalOffset / appBarLayout.getTotalScrollRange()) * 255.0f) - 53.0f) / 75.0f) * 255.0d), 0));
                return;
        }
    }
}
