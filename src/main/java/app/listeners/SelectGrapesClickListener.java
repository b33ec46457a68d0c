/*
 * Click handler that tells the grape selection screen to save its current selection; all the work
 * happens in the activity.
 */
package app.listeners;

import android.view.View;

import com.soltator.activities.SelectGrapesActivity;

public class SelectGrapesClickListener implements View.OnClickListener {
    public final SelectGrapesActivity activity;

    public SelectGrapesClickListener(SelectGrapesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.saveSelection();
    }
}
