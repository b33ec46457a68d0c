package market;

import com.soltator.views.SoltatorSwipeRefreshLayout;

/**
 * Holds a screen's pull-to-refresh view so that a finished load can end its refresh state
 * (ActionRunnable kind 19 on the UI thread).
 */
public class RefreshHandler {
    public final SoltatorSwipeRefreshLayout refreshView;

    public RefreshHandler(SoltatorSwipeRefreshLayout refreshView) {
        this.refreshView = refreshView;
    }
}
