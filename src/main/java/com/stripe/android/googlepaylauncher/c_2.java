package com.stripe.android.googlepaylauncher;

import androidx.lifecycle.Observer;

/**
 * The app's own LiveData observers that the build merged under this name (nothing of the payment
 * SDK); the number given with the target picks the action.
 */
public final class c_2 implements Observer<Object> {
    public final Object target;
    public final int action;

    public c_2(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void onChanged(Object value) {
        switch (action) {
            case 14:
                // ReviewActionsFragment2 wineIdsData: the user's offline places were loaded (their ids).
                // The share and place rows read the review view model: redraw them.
                ((app.discovery.ReviewActionsFragment2) target).adapter.notifyDataSetChanged();
                return;
            case 10: {
                // ActivityNavigator (wine page) widgetsData: the page's CMS content arrived
                // (MerchantPricesCallback asked for it); a loaded widget is drawn into the page.
                com.soltator.activities.ActivityNavigator activity = (com.soltator.activities.ActivityNavigator) target;
                @SuppressWarnings("unchecked")
                app.util2.Resource<com.soltator.restmanager.vivinomodels.ContentWidget> resource =
                        (app.util2.Resource<com.soltator.restmanager.vivinomodels.ContentWidget>) value;
                activity.pageData = resource;
                if (resource != null && resource.getData() != null) {
                    activity.bindContent(resource.getData());
                }
                return;
            }
            default:
                throw new IllegalArgumentException("No action " + action + " for " + target);
        }
    }
}
