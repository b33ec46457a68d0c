/*
 * Opens the price-explanation popup screen when the bound view is clicked. The click arrives
 * through DebouncedClickListener's onDebouncedClick.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.soltator.activities.ActivityNavigator;
import com.soltator.activities.ExplainUserPricePopupActivity;

import app.core.DebouncedClickListener;

public class ExplainPricePopupListener extends DebouncedClickListener {
    public final ActivityNavigator activity;

    public ExplainPricePopupListener(ActivityNavigator activity) {
        this.activity = activity;
    }

    @Override
    public void onDebouncedClick(View v) {
        // The intent is built with the base context but started from the activity itself.
        this.activity.startActivity(new Intent(this.activity.getBaseContext(), ExplainUserPricePopupActivity.class));
    }
}
