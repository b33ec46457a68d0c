/*
 * Maps the collapsing app bar's vertical offset onto the title fade and the header progress of
 * UserPreferenceActivity.
 */
package app.clicklisteners;

import com.google.android.material.appbar.AppBarLayout;
import com.soltator.marketsection.activities.UserPreferenceActivity;

public final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {

    public final UserPreferenceActivity activity;

    public AppBarOffsetListener(UserPreferenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        // The offset is 0 when the bar is expanded and grows negative as it collapses. For
        // example, -39 gives alpha 1 - 39/312*4 = 0.5, and -78 gives 0.
        float offset = i;
        // Titles fade out quickly while the app bar collapses
        float alpha = 1.0F - offset / -312.0F * 4.0F;
        activity.binding.titleView.setAlpha(alpha);
        activity.binding.subtitleView.setAlpha(alpha);
        // Past -70 the progress falls linearly; for example, -226 gives 1 - 156/312 = 0.5. At -70
        // or above, progress stays at 1 and the four decorations lose any translation.
        if (i < -70) {
            activity.updateHeaderProgress(1.0F - (offset + 70.0F) / -312.0F);
        } else {
            activity.updateHeaderProgress(1.0F);
            activity.binding.decorationTop.setTranslationY(0.0F);
            activity.binding.decorationBottom.setTranslationY(0.0F);
            activity.binding.decorationStart.setTranslationY(0.0F);
            activity.binding.decorationEnd.setTranslationY(0.0F);
        }
    }
}
