/*
 * Sets each case item's new-activity flag from a map of item ids to stored dates, then returns the
 * same list as a task.
 */
package app.cases.request;

import java.util.Date;
import java.util.List;
import java.util.Map;

import constants.Dates;
import functions.Mapper;
import models.FeedItem;
import tasks.Tasks;

public class ItemDateUpdater implements Mapper {
    public final GetCaseListRequest.ItemDateMapper mapper;
    public final List items;

    public ItemDateUpdater(GetCaseListRequest.ItemDateMapper mapper, List items) {
        this.mapper = mapper;
        this.items = items;
    }

    @Override  // functions.Mapper
    public Object apply(Object object) {
        Map map = (Map)object;
        for(Object element: this.items) {
            FeedItem feedItem = (FeedItem)element;
            String id = feedItem.getId();
            // Ids missing from the map are still run through isNewActivity, but they are compared
            // against Dates.DEFAULT instead of a stored date.
            if(map.containsKey(id)) {
                feedItem.setNewActivity(GetCaseListRequest.ItemDateMapper.isNewActivity(this.mapper, feedItem, ((Date)map.get(id))));
            }
            else {
                feedItem.setNewActivity(GetCaseListRequest.ItemDateMapper.isNewActivity(this.mapper, feedItem, Dates.DEFAULT));
            }
        }
        // The items were changed in place above, and the list handed to Tasks.fromList is that
        // same list.
        return Tasks.fromList(this.items);
    }
}
