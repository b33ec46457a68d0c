package app.screens;

import com.soltator.models.Explore;
import com.soltator.models.ExploreShowDetail;

import java.util.List;

import app.adventure.binder.BaseVintageBinder;
import app.adventure.binder.ExploreAdapter;

/**
 * Hands an explore item's result rows to its binder on the main thread (DispatchTask 9 posts it).
 */
public final class ExploreResultTask implements Runnable {
    public final BaseVintageBinder adapter;
    public final Explore explore;
    public final List<ExploreShowDetail> rows;
    public final int kind;

    public ExploreResultTask(BaseVintageBinder adapter, Explore explore, List<ExploreShowDetail> rows, int kind) {
        this.adapter = adapter;
        this.explore = explore;
        this.rows = rows;
        this.kind = kind;
    }

    @Override
    public void run() {
        ((ExploreAdapter) adapter).setDetails(explore, rows);
    }
}
