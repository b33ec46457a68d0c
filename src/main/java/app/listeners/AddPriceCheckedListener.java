/*
 * Reacts to the add-price toggle. Any change enables the save menu item, and the checked state
 * shows or hides the details container together with its divider.
 */
package app.listeners;

import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;

import com.soltator.activities.AddPriceActivity;

public final class AddPriceCheckedListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    public final AddPriceActivity activity;

    public AddPriceCheckedListener(AddPriceActivity addPriceActivity) {
        this.activity = addPriceActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        AddPriceActivity addPriceActivity = this.activity;
        MenuItem menuItem = addPriceActivity.saveMenuItem;
        // The menu item may still be null; then only the visibility changes below apply.
        if (menuItem != null) {
            menuItem.setEnabled(true);
        }
        if (z) {
            addPriceActivity.detailsContainer.setVisibility(View.VISIBLE);
            addPriceActivity.detailsDivider.setVisibility(View.VISIBLE);
            return;
        }
        // Unchecked uses GONE rather than INVISIBLE, so the details and divider take no layout
        // space.
        addPriceActivity.detailsContainer.setVisibility(View.GONE);
        addPriceActivity.detailsDivider.setVisibility(View.GONE);
    }
}
