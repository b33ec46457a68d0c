package feed.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a help-center feed: its items and whether more pages follow.
 */
public class FeedPage {
    public final int page;
    public final List<Object> items;
    public final boolean hasMore;

    public FeedPage(int page, List<Object> items, boolean hasMore) {
        this.page = page;
        this.items = items != null ? items : new ArrayList<Object>();
        this.hasMore = hasMore;
    }
}
