package app.listeners;

import android.content.Context;

public class ContextCallbackAdapter implements d.b_2 {
  public final InjectingActivity activity;

  public ContextCallbackAdapter(InjectingActivity activity) {
    this.activity = activity;
  }

  /**
   * The context is ignored. Every call injects into the activity again.
   */
  @Override
  public void a(Context context) {
    activity.inject();
  }
}
