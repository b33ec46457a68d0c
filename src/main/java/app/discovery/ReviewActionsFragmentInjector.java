/*
 * Component-side hook that injects dependencies into a given ReviewActionsFragment.
 */
package app.discovery;

import com.soltator.fragments.ReviewActionsFragment;

public interface ReviewActionsFragmentInjector {
  void inject(ReviewActionsFragment fragment);
}
