/*
 * A shared, stateless touch listener; attaching it keeps a view's own touch handling from running.
 */
package app.listeners;

import android.view.MotionEvent;
import android.view.View;

public final class NoOpTouchListener implements View.OnTouchListener {

  public static final NoOpTouchListener instance = new NoOpTouchListener();

  // Consumes every touch event
  @Override
  public final boolean onTouch(View view, MotionEvent event) {
    return true;
  }
}
