package app.util2;

import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.soltator.views.R;

public class BadgeUpdater {

    /**
     * Updates a badge view with the given number
     * @param badgeCount The count, will be capped at 99+
     * @param view The parent view containing the badge view with id "badge".
     * @param animate Indicates whether the badge should be animated.
     */
    public static void updateBadge(final long badgeCount, final View view, boolean animate) {
        // The badge is looked up among the descendants of view; without one, nothing changes.
        final TextView badge = (TextView) view.findViewById(R.id.badge);
        if (badge == null) {
            Log.e("i", "No badge view defined!");
            return;
        }

        // Zero or negative counts hide the badge; 100 or more show as "99+".
        if (badgeCount > 0) {
            if (badgeCount > 99) {
                badge.setText("99+");
            } else {
                badge.setText(String.valueOf(badgeCount));
            }
            badge.setVisibility(View.VISIBLE);
            if (animate) {
                // Only a shown badge is animated.
                final Animation animation = AnimationUtils.loadAnimation(badge.getContext(), R.anim.badge_up_down);
                badge.startAnimation(animation);
            }
        } else {
            badge.setVisibility(View.GONE);
        }
    }
}
