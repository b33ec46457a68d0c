/*
 * Runs the activity's injection as soon as a context is available, whatever that context is.
 */
package app.listeners;

import android.content.Context;

public class ContextCallbackAdapter implements androidx.activity.contextaware.OnContextAvailableListener {
  public final InjectingActivity activity;

  public ContextCallbackAdapter(InjectingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onContextAvailable(Context context) {
    activity.inject();
  }
}
