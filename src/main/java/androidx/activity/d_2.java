package androidx.activity;

import android.app.Activity;

import com.soltator.fragments.ProfileOnboardingPagerFragment;

import app.discovery.UiRunnable;
import app.util2.OnboardingTips;

/**
 * Small app actions passed around as Runnables (a shrinker merged them into this class, in a
 * library package); kind chooses the action and target is what it acts on. Kinds not written here
 * yet belong to their callers' parts.
 */
public final class d_2 implements Runnable {
    public final Object target;
    public final int kind;

    public d_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 13: {
                // Off the UI thread: is the page's onboarding step done? The page then shows
                // either its action button or its "done" view (UiRunnable kind 0).
                ProfileOnboardingPagerFragment fragment = (ProfileOnboardingPagerFragment) target;
                if (fragment.actionType == null) {
                    return;
                }
                boolean completed = OnboardingTips.isCompleted(fragment.actionType);
                Activity activity = fragment.getActivity();
                if (activity != null && !activity.isFinishing()) {
                    activity.runOnUiThread(new UiRunnable(fragment, completed, 0));
                }
                return;
            }
            case 12: {
                // ActivityRequestTask (UI thread): the worth-tasting-again band has loaded its
                // wines; its list redraws so the band shows.
                app.ui.lists.WorthTastingAgainBand band = (app.ui.lists.WorthTastingAgainBand) target;
                band.adapter.notifyDataSetChanged();
                return;
            }
            case 19: {
                // ActionRunnable (UI thread): the chapter's cards are prepared; the list shows them.
                com.soltator.wine_adventure.fragments.WineAdventureChapterFragment fragment =
                        (com.soltator.wine_adventure.fragments.WineAdventureChapterFragment) target;
                fragment.cards.notifyDataSetChanged();
                return;
            }
            case 10: {
                // OrderSummaryBaseActivity.hideLoading (posted): the last load has finished; the
                // loading view goes unless a new load started meanwhile.
                com.soltator.checkout.activities.OrderSummaryBaseActivity activity =
                        (com.soltator.checkout.activities.OrderSummaryBaseActivity) target;
                synchronized (activity) {
                    if (activity.pendingLoads.get() == 0) {
                        activity.loadingView.setVisibility(android.view.View.GONE);
                    }
                }
                return;
            }
            case 15:
                // DispatchTask (UI thread): the wine promotion's review request has ended; its
                // progress view goes.
                ((android.view.View) target).setVisibility(android.view.View.GONE);
                return;
            case 16: {
                // SessionConnector (its own thread): the user search socket's answers go to its
                // listener's screen (SearchResponseCallback).
                app.util2.SessionConnector connector = (app.util2.SessionConnector) target;
                connector.session.observeResponses().start(new app.util2.SearchResponseCallback(connector));
                return;
            }
            default:
                throw new IllegalStateException("No action " + kind);
        }
    }
}
