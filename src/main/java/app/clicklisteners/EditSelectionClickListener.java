/*
 * Click listener that makes EditYourSelectionActivity refresh its selection when the bound view is
 * tapped.
 */
package app.clicklisteners;

import android.view.View;

import com.soltator.marketsection.activities.EditYourSelectionActivity;

public final class EditSelectionClickListener implements View.OnClickListener {

    public final EditYourSelectionActivity activity;

    public EditSelectionClickListener(EditYourSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // No state is kept here; each tap goes straight to the activity.
        activity.refreshSelection();
    }
}
