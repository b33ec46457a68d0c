/*
 * Makes the edit screen's list visible and, half a second later, moves its selection back to the
 * first row.
 */
package app.listeners;

import com.soltator.activities.EditWineForWineListActivity;

public class ShowAndScrollRunnable implements Runnable {
    public final EditWineForWineListActivity activity;

    public ShowAndScrollRunnable(EditWineForWineListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // 0 is View.VISIBLE.
        this.activity.listView.setVisibility(0);
        // Posting through the list view runs the selection on the UI thread after the 500 ms
        // delay.
        this.activity.listView.postDelayed(new Runnable() {
            @Override
            public void run() {
                ShowAndScrollRunnable.this.activity.listView.setSelection(0);
            }
        }, 500L);
    }
}
