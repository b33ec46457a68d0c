package scheduling;

import android.text.TextUtils;

import com.soltator.activities.BaseWineListActivity;

/**
 * Work handed back to the main thread after a pause (kind 2: the search text of a wine list
 * screen, typed and debounced, now narrows the list; a search shows the sort and filter panel, an
 * emptied one hides it when nothing else is chosen).
 */
public final class DelayedTask implements Runnable {
    public final Object target;
    public final Object argument;
    public final int kind;

    public DelayedTask(Object target, Object argument, int kind) {
        this.target = target;
        this.argument = argument;
        this.kind = kind;
    }

    @Override
    public void run() {
        BaseWineListActivity activity = (BaseWineListActivity) target;
        String text = (String) argument;
        if (activity.isFinishing() || activity.wineListFragment == null) {
            return;
        }
        activity.wineListFragment.onQueryTextChange(text);
        if (TextUtils.isEmpty(text)) {
            activity.hideFilterPanelIfEmpty();
        } else {
            activity.showFilterPanel();
        }
    }
}
