package ac;

import com.soltator.jsonModels.WineClubSubscriptionInfo;
import com.soltator.marketsection.activities.WineClubSubscriptionManagementActivity;

/**
 * Small app actions passed around as Runnables (a shrinker merged them into this class); kind
 * chooses the action, target is what it acts on and value what it takes.
 */
public final class v_2 implements Runnable {
    public final Object target;
    public final Object value;
    public final int kind;

    public v_2(Object target, Object value, int kind) {
        this.target = target;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 12: {
                // ActionRunnable 20 (UI thread): the reloaded subscription reaches the club
                // management screen; none closes it, as on the first load.
                WineClubSubscriptionManagementActivity activity = (WineClubSubscriptionManagementActivity) target;
                WineClubSubscriptionInfo info = (WineClubSubscriptionInfo) value;
                activity.progressBar.setVisibility(android.view.View.GONE);
                if (info != null) {
                    activity.subscriptionInfo = info;
                    activity.adapter.updateSubscription(info);
                } else {
                    activity.supportFinishAfterTransition();
                }
                return;
            }
            default:
                throw new IllegalStateException("No action " + kind);
        }
    }
}
