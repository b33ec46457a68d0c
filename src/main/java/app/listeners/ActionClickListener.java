/*
 * Handles taps for one of three actions on the owning ActivityNavigator, picked by the mode given
 * at construction: 0 dismisses the merchandizing flurp and then opens it, 1 opens the
 * average-rating screen, and any other value opens the mood image from a user scan. The first two
 * branches read and change state held on the owner, so its binding, preferences and data must be
 * in place before a tap arrives.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.soltator.activities.ActivityNavigator;
import com.soltator.activities.AverageRatingActivity;
import com.soltator.activities.MoodImageDetailsActivity;

import analytics.Analytics;

public final class ActionClickListener implements View.OnClickListener {
  public final int mode;
  public final ActivityNavigator owner;

  public ActionClickListener(ActivityNavigator ownerRef, int value) {
    this.mode = value;
    this.owner = ownerRef;
  }

  @Override
  public final void onClick(View view) {
    switch (mode) {
      case 0: {
        ActivityNavigator activity = this.owner;
        activity.binding.flurpView.hide(true);
        final ActivityNavigator page = activity;
        // Both steps go through the content layout's message queue; at 201 and 202 ms the flurp is
        // opened before it is marked seen.
        activity.contentLayout.postDelayed(new Runnable() {
          @Override
          public void run() {
            page.openMerchandizingFlurp();
          }
        }, 201L);
        activity.contentLayout.postDelayed(new Runnable() {
          @Override
          public void run() {
            page.setFlurpSeen(true);
          }
        }, 202);
        Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_MERCHANDIZING_FLURP_ACTION,
                "action", "baby_flurp", "campaign_id",
                activity.merchandizing.config.campaignId);
        return;
      }
      case 1: {
        ActivityNavigator activity = this.owner;
        // A visible rating hint is clicked so that its own click handling runs before the
        // explainer opens.
        if (activity.binding.ratingHint.getVisibility() == View.VISIBLE) {
          activity.binding.ratingHint.performClick();
        }

        boolean ratingFewExplainer = activity.preferences.getBoolean("prefs_rating_explainer_used", false);
        if (!ratingFewExplainer) {
          // Set once; later taps find it already true and skip the write.
          activity.preferences.edit().putBoolean("prefs_rating_explainer_used", true).apply();
        }

        Intent intent = new Intent(activity, AverageRatingActivity.class);
        intent.putExtra("VINTAGE_ID", activity.vintage.getId());
        Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_FEW_RATINGS_ACTIVATED, "Action", "Few Ratings Explainer");
        activity.startActivity(intent);
        return;
      }
      default:
        this.owner.openMoodImage(MoodImageDetailsActivity.Source.USER_SCAN);
        return;
    }
  }
}
