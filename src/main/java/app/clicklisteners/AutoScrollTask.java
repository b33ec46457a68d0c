/*
 * Timer task that advances the UserPreferenceActivity pager by one page each time it runs.
 */
package app.clicklisteners;

import com.soltator.marketsection.activities.UserPreferenceActivity;

import java.util.TimerTask;

public class AutoScrollTask extends TimerTask {

    public final UserPreferenceActivity activity;

    public AutoScrollTask(UserPreferenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The current page is read on the timer thread and handed with code 0 to
        // ViewPagerRunnable, which changes the page on the UI thread.
        int position = activity.binding.pager.getCurrentItem();
        activity.runOnUiThread(new ViewPagerRunnable(this, position, 0));
    }
}
