/*
 * One shared click listener that advances the product showcase by calling next() on the adapter's
 * static listener.
 */
package app.listeners;

import android.view.View;

import com.soltator.activities.ProductShowcaseAdapter;

public final class ShowcaseNextClickListener implements android.view.View.OnClickListener {
    /**
     * The listener keeps no state, so this single instance can serve every view.
     */
    public static final ShowcaseNextClickListener INSTANCE = new ShowcaseNextClickListener();

    @Override
    public final void onClick(View view) {
        ProductShowcaseAdapter.listener.next();
    }
}
