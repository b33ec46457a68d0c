/*
 * Menu click handler that ends StyleBrowserActivity with an OK result.
 */
package app.clicklisteners;

import android.app.Activity;
import android.view.MenuItem;

import com.soltator.marketsection.activities.StyleBrowserActivity;

public final class StyleBrowserDoneListener implements MenuItem.OnMenuItemClickListener {

    public final StyleBrowserActivity activity;

    public StyleBrowserDoneListener(StyleBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        // The result is set before finishing so that it reaches the caller; returning true marks
        // the click as handled.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
        activity.supportFinishAfterTransition();
        return true;
    }
}
