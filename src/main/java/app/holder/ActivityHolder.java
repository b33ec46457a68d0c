/*
 * Wraps a FragmentActivity in a public field that callers can reassign.
 */
package app.holder;

import androidx.fragment.app.FragmentActivity;

public class ActivityHolder {
   public FragmentActivity activity;

   public ActivityHolder(FragmentActivity activity) {
      this.activity = activity;
   }
}
