package app.util2;

import com.soltator.databasemanager.othermodels.ActivityObjectType;
import com.soltator.jsonModels.ActivityItem;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;

import java.util.ArrayList;
import java.util.List;

/** Helpers for lists of feed activities. */
public final class ActivityListHelper {
    private ActivityListHelper() {
    }

    /**
     * The activities the feed can show, in order: stories and grouped activities, and wine
     * activities whose wine (vintage) came along; items of unknown kinds or without their
     * object are left out.
     */
    public static List<ActivityItem> filterDisplayable(List<ActivityItem> items) {
        List<ActivityItem> shown = new ArrayList<>();
        if (items == null) {
            return shown;
        }
        for (ActivityItem item : items) {
            if (item == null || item.object_type == null) {
                continue;
            }
            switch (item.object_type) {
                case user_vintage: {
                    Object object = item.getObject();
                    if (object instanceof UserVintageBackend && ((UserVintageBackend) object).vintage != null) {
                        shown.add(item);
                    }
                    break;
                }
                case story:
                    shown.add(item);
                    break;
                case grouped:
                    if (item.getObject() != null) {
                        shown.add(item);
                    }
                    break;
                default:
                    // header, onboarding, registerNow, topStories: rows the feed inserts itself
                    break;
            }
        }
        return shown;
    }

    /** The position of the activity with this id among the items (ActivityItems), or -1. */
    public static int indexOfId(long id, List<?> items) {
        if (items == null) {
            return -1;
        }
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            if (item instanceof ActivityItem && ((ActivityItem) item).id == id
                    && ((ActivityItem) item).object_type != null
                    && !ActivityObjectType.header.equals(((ActivityItem) item).object_type)) {
                return i;
            }
        }
        return -1;
    }
}
