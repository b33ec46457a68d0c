/*
 * Starts the activity's postponed enter transition once the image load ends, whether it succeeds
 * or fails; only success reveals the loaded image view.
 */
package app.listeners;

import android.view.View;

import com.soltator.activities.ActivityNavigator;

public class TransitionCallback implements com.squareup.picasso.Callback {

  public final ActivityNavigator activity;

  public TransitionCallback(ActivityNavigator activity) {
    this.activity = activity;
  }

  @Override
  public void onError(Exception e) {
    // The flag keeps the transition from being started twice.
    if (!activity.transitionStarted) {
      activity.startPostponedEnterTransition();
      activity.transitionStarted = true;
    }
  }

  @Override
  public void onSuccess() {
    activity.loadedImageView.setVisibility(View.VISIBLE);
    if (!activity.transitionStarted) {
      activity.startPostponedEnterTransition();
      activity.transitionStarted = true;
    }
  }
}
