package androidx.core.widget;

import com.soltator.activities.SearchWineActivity;

/**
 * The app's own deferred actions that the build merged under this name (nothing of androidx); the
 * number given with the target picks the action.
 */
public final class c_2 implements Runnable {
    public final Object target;
    public final int action;

    public c_2(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void run() {
        switch (action) {
            case 10: {
                // SearchWineActivity: once laid out, the search field takes focus with the keyboard.
                SearchWineActivity activity = (SearchWineActivity) target;
                if (!activity.isFinishing() && activity.searchView != null) {
                    activity.searchView.a();
                }
                return;
            }
            case 18: {
                // MerchantCheckoutPricesTask: the checkout prices could not be fetched; the
                // listener gets no prices.
                ((app.util2.CheckoutPriceUpdater.CheckoutPriceListener) target).onPricesLoaded(null, null);
                return;
            }
            case 15: {
                // HomeFeedFragment2.refreshOnboardingPrompt: the user follows people now, so the
                // feed's "find people to follow" row goes (items and their types are parallel lists).
                app.discovery.HomeFeedFragment2 fragment = (app.discovery.HomeFeedFragment2) target;
                if (fragment.adapter == null || !fragment.isAdded()) {
                    return;
                }
                synchronized (fragment.adapter) {
                    @SuppressWarnings("unchecked")
                    java.util.List<Object> items = (java.util.List<Object>) fragment.adapter.getItems();
                    for (int i = 0; i < items.size(); i++) {
                        Object item = items.get(i);
                        if (item instanceof com.soltator.jsonModels.ActivityItem
                                && com.soltator.databasemanager.othermodels.ActivityObjectType.onboarding
                                .equals(((com.soltator.jsonModels.ActivityItem) item).object_type)) {
                            items.remove(i);
                            if (i < fragment.adapter.itemTypes.size()) {
                                fragment.adapter.itemTypes.remove(i);
                            }
                            fragment.adapter.notifyItemRemoved(i);
                            break;
                        }
                    }
                }
                return;
            }
            case 20: {
                // SettingsFragment2: the night mode chosen is applied; a settings screen that was not
                // already recreated for it is recreated now, as the main screen's dark mode prompt does.
                com.soltator.settings.SettingsFragment2 fragment = (com.soltator.settings.SettingsFragment2) target;
                if (fragment.isAdded() && !fragment.requireActivity().isFinishing()) {
                    fragment.requireActivity().recreate();
                }
                return;
            }
            default:
                throw new IllegalArgumentException("No deferred action " + action);
        }
    }
}
