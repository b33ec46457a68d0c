package app.util2;

import android.util.Log;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.ActivityObjectType;
import com.soltator.databasemanager.vivinomodels.Activity;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.ViewToActivity;
import com.soltator.databasemanager.vivinomodels.ViewToActivityDao;
import com.soltator.jsonModels.ActivityItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import database.DaoProvider;
import json.GsonProvider;

/**
 * Local copy of feed activities, so a feed page can be shown again without the network: the
 * Activity rows (and which view lists them, in which order: ViewToActivity) in the database, and
 * each activity's full JSON in the cache folder "activities".
 */
public final class StoryConstants {
    /** Object type of a user story activity (its ordinal). */
    public static final int STORY_TYPE = ActivityObjectType.story.ordinal();

    private static final String TAG = "StoryConstants";

    private StoryConstants() {
    }

    private static File jsonFile(long activityId) {
        File dir = new File(CoreApplication.instance.getCacheDir(), "activities");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, activityId + ".json");
    }

    /**
     * Stores an activity; with a view it is also listed in that view, at the end.
     */
    public static void storeActivity(ActivityItem item, ViewToActivity.ViewType view) {
        if (item == null) {
            return;
        }
        int position = 0;
        if (view != null) {
            position = (int) DaoProvider.getViewToActivityDao().queryBuilder()
                    .where(ViewToActivityDao.Properties.View.eq(view.number())).count();
        }
        storeActivity(item, view, position);
    }

    private static void storeActivity(ActivityItem item, ViewToActivity.ViewType view, int position) {
        // A wine activity keeps its user vintage's id: the top stories are built from those.
        Activity activity = new Activity(item.id, item.subject_id, item.object_type, item.getObject() instanceof UserVintage
                ? ((UserVintage) item.getObject()).getId() : null);
        DaoProvider.getActivityDao().insertOrReplace(activity);
        // Its user too, as screens of stored activities name them (ActivitiesActivity's title).
        FacebookPermissions.updateFromUser(item.subject);
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(jsonFile(item.id)), StandardCharsets.UTF_8)) {
            GsonProvider.gson.toJson(item, writer);
        } catch (IOException e) {
            Log.w(TAG, "could not store activity " + item.id, e);
        }
        if (view != null) {
            DaoProvider.getViewToActivityDao().insert(new ViewToActivity(null, item.id, view.number(), position));
        }
    }

    /** Replaces the activities listed in a view with the given ones, in order. */
    public static void persistActivities(List<ActivityItem> items, ViewToActivity.ViewType view) {
        DaoProvider.getViewToActivityDao().queryBuilder()
                .where(ViewToActivityDao.Properties.View.eq(view.number()))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        DaoProvider.getViewToActivityDao().detachAll();
        if (items == null) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            storeActivity(items.get(i), view, i);
        }
    }

    /** The first activities listed in a view, in order (at most limit). */
    public static List<Activity> queryActivities(ViewToActivity.ViewType view, int limit) {
        List<ViewToActivity> rows = DaoProvider.getViewToActivityDao().queryBuilder()
                .where(ViewToActivityDao.Properties.View.eq(view.number()))
                .orderAsc(ViewToActivityDao.Properties.Position)
                .limit(limit).list();
        List<Activity> activities = new ArrayList<>(rows.size());
        for (ViewToActivity row : rows) {
            Activity activity = DaoProvider.getActivityDao().load(row.getActivityId());
            if (activity != null) {
                activities.add(activity);
            }
        }
        return activities;
    }

    /**
     * The stored activities (Activity rows, or ViewToActivity rows naming them) as feed items,
     * read from their stored JSON; one with no JSON keeps just its id, subject and type.
     */
    public static List<ActivityItem> toActivityItems(List<?> rows) {
        List<ActivityItem> items = new ArrayList<>(rows.size());
        for (Object row : rows) {
            Activity activity = row instanceof ViewToActivity
                    ? DaoProvider.getActivityDao().load(((ViewToActivity) row).getActivityId()) : (Activity) row;
            if (activity == null || activity.getId() == null) {
                continue;
            }
            ActivityItem item = null;
            File file = jsonFile(activity.getId());
            if (file.exists()) {
                try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
                    item = GsonProvider.gson.fromJson(reader, ActivityItem.class);
                } catch (Exception e) {
                    Log.w(TAG, "could not read activity " + activity.getId(), e);
                }
            }
            if (item == null) {
                item = new ActivityItem();
                item.id = activity.getId();
                item.object_type = activity.getObject_type();
                item.subject_id = activity.getSubject_id() != null ? activity.getSubject_id() : 0L;
            }
            items.add(item);
        }
        return items;
    }
}
