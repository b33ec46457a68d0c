/*
 * Runs one of two UI actions chosen by kind. Kind 0 switches a ProfileOnboardingPagerFragment
 * between its action button and its completion view; any other kind acts on a
 * MerchandizingFlurpActivity.
 */
package app.discovery;

import com.soltator.fragments.ProfileOnboardingPagerFragment;
import com.soltator.wine_adventure.activities.MerchandizingFlurpActivity;

public final class UiRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final boolean flag;

    public UiRunnable(Object target, boolean flag, int i) {
        this.kind = i;
        this.target = target;
        this.flag = flag;
    }

    @Override public final void run() {
        switch (this.kind) {
            case 0: {
                ProfileOnboardingPagerFragment fragment = (ProfileOnboardingPagerFragment)target;
                boolean flag = this.flag;
                // Android's 8 and 0 are View.GONE and View.VISIBLE, so a true flag hides the
                // action button and shows the completion view.
                fragment.actionButton.setVisibility(flag ? 8 : 0);
                fragment.completeView.setVisibility(flag ? 0 : 8);
                return;
            }
            default: {
                MerchandizingFlurpActivity activity = (MerchandizingFlurpActivity)target;
                boolean flag = this.flag;
                // A true flag finishes the activity with its transition; false attaches the
                // activity's app bar offset listener.
                if (flag) {
                    activity.supportFinishAfterTransition();
                    break;
                }
                activity.binding.appBar.addOnOffsetChangedListener(activity.appBarListener);
                return;
            }
        }
    }
}
