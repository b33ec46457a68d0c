/*
 * Wraps a FragmentActivity in a public field that callers can reassign later.
 */
package app.holder;

import androidx.fragment.app.FragmentActivity;

public class ActivityHolderX {
   public FragmentActivity activity;

   public ActivityHolderX(FragmentActivity activity, int noop) {
      this.activity = activity;
   }
}
