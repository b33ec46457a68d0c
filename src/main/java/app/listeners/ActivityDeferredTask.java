/*
 * Runnable that performs one deferred UI step on an ActivityNavigator, chosen by kind: 0 scrolls
 * the list to the position of the selected item, and any other value makes the bottle image
 * visible and loads the bottle picture for the navigator's vintage.
 */
package app.listeners;

import android.view.View;

import com.soltator.activities.ActivityNavigator;

import app.util2.VintageHelper;

public final class ActivityDeferredTask implements Runnable {
    public final int kind;
    public final ActivityNavigator activity;

    public ActivityDeferredTask(ActivityNavigator navigator, int kind) {
        this.kind = kind;
        this.activity = navigator;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ActivityNavigator listNavigator = this.activity;
                listNavigator.binding.list.scrollToPosition(listNavigator.adapter.positionOf(listNavigator.selectedItem, 0));
                break;
            default:
                ActivityNavigator bottleNavigator = this.activity;
                bottleNavigator.binding.bottleImage.setVisibility(View.VISIBLE);
                bottleNavigator.binding.bottleImage.loadBottleUri(VintageHelper.getBottleUri(bottleNavigator.vintage));
                break;
        }
    }
}
