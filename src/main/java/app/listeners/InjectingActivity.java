/*
 * Activity base that registers a context-available callback in its constructor and performs
 * component injection on itself once.
 */
package app.listeners;

import com.soltator.activities.AverageRatingActivity;

public abstract class InjectingActivity extends ShoppingCartFragment2 {
  public boolean injected = false;

  public InjectingActivity() {
    addOnContextAvailableListener(new ContextCallbackAdapter(this));
  }

  @Override
  public void inject() {
    // The flag makes repeated inject calls no-ops. The cast requires the concrete subclass to be
    // an AverageRatingActivity.
    if (!injected) {
      injected = true;
      ActivityAttachable activityAttachable = ((ActivityAttachable) generatedComponent());
      activityAttachable.attachTo((AverageRatingActivity) this);
    }
  }
}
