/*
 * Menu item click listener that closes the activity given at construction, with the exact closing
 * steps picked by an integer code.
 */
package app.clicklisteners;

import android.app.Activity;
import android.view.MenuItem;

import com.soltator.activities.BaseActivity;
import com.soltator.marketsection.activities.GrapeBrowserActivity;
import com.soltator.marketsection.activities.TasteProfileQuestionnaireActivity;

public final class ActivityMenuItemListener implements MenuItem.OnMenuItemClickListener {

    public final int type;

    public final Object target;

    public ActivityMenuItemListener(BaseActivity activity, int i) {
        this.type = i;
        target = activity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        // Code 0 expects a GrapeBrowserActivity and any other code a
        // TasteProfileQuestionnaireActivity, so a mismatched activity fails the cast on click.
        switch (type) {
            case 0: {
                GrapeBrowserActivity activity = (GrapeBrowserActivity) target;
                // The OK result is set before finishing so that the caller receives it.
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
                activity.supportFinishAfterTransition();
                // Returning true marks the click as consumed, in both branches.
                return true;
            }
            default:
                ((TasteProfileQuestionnaireActivity) target).supportFinishAfterTransition();
                return true;
        }
    }
}
