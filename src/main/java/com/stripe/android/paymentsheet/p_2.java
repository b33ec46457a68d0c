package com.stripe.android.paymentsheet;

import android.view.View;

import com.soltator.activities.ChangePasswordActivity;
import com.soltator.activities.SearchWineActivity;
import com.soltator.fragments.takeover.WinePromoFragment;

import results.ResultsPresentation;

/**
 * The app's own click actions that the build merged under this name (nothing of the payment SDK);
 * the number given with the target picks the action.
 */
public final class p_2 implements View.OnClickListener {
    public final Object target;
    public final int action;

    public p_2(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 4:
                // ChangePasswordActivity: clears the repeated password field.
                ((ChangePasswordActivity) target).repeatPasswordField.setText("");
                return;
            case 10: {
                // SearchWineActivity: the collapsed results presentation.
                SearchWineActivity activity = (SearchWineActivity) target;
                activity.onPresentationSelected(activity.collapsedSwitcher, ResultsPresentation.Type.COLLAPSED);
                return;
            }
            case 12: {
                // SortAndFilterActivity's "find wines": the checked options of each section go back
                // to the list as its selection, with the grape switch's state as "blended".
                com.soltator.activities.SortAndFilterActivity activity = (com.soltator.activities.SortAndFilterActivity) target;
                java.util.HashMap<filters.FilterCategory, java.util.ArrayList<String>> selection = new java.util.HashMap<>();
                android.content.Intent result = new android.content.Intent();
                result.putExtra("blended", activity.getIntent().getBooleanExtra("blended", true));
                for (sections.SectionAdapter section : activity.filterAdapter.sections) {
                    if (section instanceof ui.binder.ExpandableItemBinder) {
                        ui.binder.ExpandableItemBinder binder = (ui.binder.ExpandableItemBinder) section;
                        java.util.ArrayList<String> ids = new java.util.ArrayList<>();
                        for (app.ui.FilterItem item : binder.visibleItems) {
                            if (item.checked) {
                                ids.add(String.valueOf(item.id));
                            }
                        }
                        if (!ids.isEmpty()) {
                            selection.put(binder.changeListener, ids);
                        }
                        if (binder.secondaryItems != null) {
                            result.putExtra("blended", binder.alternateMode);
                        }
                    }
                }
                result.putExtra("selection", selection);
                activity.setResult(android.app.Activity.RESULT_OK, result);
                activity.finish();
                return;
            }
            case 27: {
                // WinePromoFragment: a tap on the promoted wine runs the banner's action, as its buttons do.
                WinePromoFragment fragment = (WinePromoFragment) target;
                fragment.handleBannerAction(fragment.serverBanner);
                return;
            }
            case 28: {
                // FriendListItemAdapter's follow button: once signed in, the row's follow flips.
                app.market.listeners.FriendListItemAdapter adapter = (app.market.listeners.FriendListItemAdapter) target;
                app.util2.LoginGate.requireLogin(adapter.context, new app.callbacks4.OrderHistoryCallbacks(adapter, 0));
                return;
            }
            default:
                throw new IllegalArgumentException("No click action " + action + " for " + target);
        }
    }
}
