/*
 * Sets each case item's read state from a map of item ids to stored read flags. It runs after the
 * new-activity flags are set, and returns the list as a task.
 */
package app.cases.request;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import details.NetworkUtils;
import functions.Mapper;
import models.FeedItem;
import operations.Writes;
import storage.CaseOps;
import storage.RunScope;
import storage.Scope;
import tasks.Tasks;

public class ReadStatusUpdater implements Mapper {
    public final GetCaseListRequest.MarkReadMapper mapper;
    public final List items;

    public ReadStatusUpdater(GetCaseListRequest.MarkReadMapper mapper, List items) {
        this.mapper = mapper;
        this.items = items;
    }

    @Override  // functions.Mapper
    public Object apply(Object object) {
        Map map = (Map)object;
        for(Object element: this.items) {
            FeedItem feedItem = (FeedItem)element;
            String id = feedItem.getId();
            // Items whose id is absent from the map keep their current read state.
            if(map.containsKey(id)) {
                if((Boolean)map.get(id)) {
                    // A stored true counts only when there is no new activity; with new activity,
                    // setRead is skipped and the item keeps its prior read state.
                    if(feedItem.hasNewActivity()) {
                        // New activity resets the stored flag instead of marking the item.
                        if(NetworkUtils.isCached(feedItem.getId())) {
                            // The scope is the GetCaseListRequest's own field, reached through the
                            // mapper, and requireNonNull stops here if it is null.
                            Scope scope = (Scope)this.mapper.outer().scope;
                            String itemId = feedItem.getId();
                            RunScope runScope = (RunScope)scope;
                            Objects.requireNonNull(runScope);
                            Writes.Builder builder = new Writes.Builder();
                            builder.steps.add(new CaseOps.SetRead(itemId, false));
                            builder.build(runScope.db);
                        }
                        continue;
                    }
                    feedItem.setRead(true);
                    continue;
                }
                // A stored false marks the item unread whatever its activity.
                feedItem.setRead(false);
            }
        }
        return Tasks.fromList(this.items);
    }
}
