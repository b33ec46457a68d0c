/*
 * Debounced click handler that opens the market price explanation popup from the given activity.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.soltator.activities.ActivityNavigator;
import com.soltator.activities.ExplainMarketPricePopupActivity;

public class ExplainMarketPriceClickListener extends app.core.DebouncedClickListener {
    public final ActivityNavigator activity;

    public ExplainMarketPriceClickListener(ActivityNavigator activity) {
        this.activity = activity;
    }

    @Override
    public void onDebouncedClick(View v) {
        // The intent is built from the activity's base context, and the start goes through the
        // activity itself.
        Intent intent = new Intent(this.activity.getBaseContext(), ExplainMarketPricePopupActivity.class);
        this.activity.startActivity(intent);
    }
}
