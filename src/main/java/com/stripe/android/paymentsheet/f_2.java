package com.stripe.android.paymentsheet;

import android.content.Intent;
import android.view.View;

import analytics.Analytics;
import session.SessionManager;

/**
 * The app's own click actions that the build merged under this name (nothing of the payment SDK);
 * the number given with the target picks the action.
 */
public final class f_2 implements View.OnClickListener {
    public final Object target;
    public final int action;

    public f_2(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 3:
                // BaseFragmentActivity: the floating menu's wine list button opens the camera on the wine list.
                navigation.Navigator.openScanner((android.app.Activity) target, app.camera.core.ScanMode.WINE_LIST);
                ((com.soltator.activities.BaseFragmentActivity) target).floatingMenu.close(false);
                return;
            case 16:
                // MediaStoreFragment: its prompt's button asks for the permission to read the device's images.
                ((androidx.fragment.app.Fragment) target).requestPermissions(
                        new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, 16);
                return;
            case 13: {
                // Order summary "more shipping options" row: every carrier service shows.
                app.checkout.list.AdditionalShippingOptionsAdapter adapter = (app.checkout.list.AdditionalShippingOptionsAdapter) target;
                if (adapter.adapter instanceof adapters.SummaryAdapter) {
                    ((adapters.SummaryAdapter) adapter.adapter).expandServices();
                }
                return;
            }
            case 17: {
                // ProfileAdapter ratings count: the own ratings list, or another user's rated wines.
                app.discovery.ProfileAdapter adapter = ((app.discovery.ProfileAdapter.ProfileViewHolder) target).adapter;
                if (adapter.user == null) {
                    return;
                }
                Analytics.AnalyticsEvent listItemEvent = Analytics.AnalyticsEvent.PROFILE_BUTTON_LIST_ITEM;
                if (SessionManager.isCurrentUser(adapter.user)) {
                    Analytics.getInstance().track(listItemEvent, "List", "My ratings");
                    app.discovery.ProfileAdapter.launchIntent(adapter, new Intent(adapter.fragment.getActivity(),
                            com.soltator.activities.RatingListActivity.class));
                } else {
                    Analytics.getInstance().track(listItemEvent, "List", "User ratings");
                    Intent intent = new Intent(adapter.fragment.getActivity(), com.soltator.activities.RatedWinesActivity.class);
                    intent.putExtra("arg_user_id", adapter.user.getId());
                    intent.putExtra("arg_user_seo", adapter.user.getSeo_name());
                    app.discovery.ProfileAdapter.launchIntent(adapter, intent);
                }
                return;
            }
            case 29: {
                // MixedCaseAdapter "what's in the case": the subscription box's mixed case, bottle by bottle.
                app.ui.lists.MixedCaseAdapter adapter = (app.ui.lists.MixedCaseAdapter) target;
                Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_CLUB_MANAGEMENT_ACTION,
                        "Club ID", adapter.boxId, "Type", "Subscription management", "Action", "What's in the case");
                Intent intent = new Intent(adapter.activity, com.soltator.marketsection.activities.MixedCaseActivity.class);
                intent.putExtra("mixed_case", adapter.mixedCase);
                adapter.activity.startActivity(intent);
                return;
            }
            default:
                throw new IllegalArgumentException("No click action " + action + " for " + target);
        }
    }
}
