package com.soltator.jsonModels;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;
import com.soltator.databasemanager.othermodels.ActivityObjectType;
import com.soltator.databasemanager.vivinomodels.ActivityStatistics;
import com.soltator.databasemanager.vivinomodels.UserContext;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;

import json.GsonProvider;

/**
 * A feed activity with its subject (the acting user), counts, the current user's context and the
 * object acted on. The object's JSON is read lazily into the class that object_type names.
 */
public class ActivityItem extends ActivityItemBase {
    public long subject_id;
    public UserBackend subject;
    public ActivityStatistics statistics;
    public UserContext user_context;
    public Context context;

    @SerializedName("object")
    public JsonElement objectJson;

    private transient Object object;

    /**
     * The parsed object: a UserVintageBackend for user_vintage, GroupedActivities for grouped,
     * whatever setObject stored otherwise; null when there is nothing to read.
     */
    public Object getObject() {
        if (object == null && objectJson != null && !objectJson.isJsonNull()) {
            Class<?> type = null;
            if (ActivityObjectType.user_vintage.equals(object_type)) {
                type = UserVintageBackend.class;
            } else if (ActivityObjectType.grouped.equals(object_type)) {
                type = GroupedActivities.class;
            }
            if (type != null) {
                object = GsonProvider.gson.fromJson(objectJson, type);
            }
        }
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    /**
     * Where the activity happened, such as the level or style it belongs to.
     */
    public static class Context {
        public Parameters parameters;
    }

    /**
     * Ids of the level and style of an activity; 0 when there is none.
     */
    public static class Parameters {
        public long level_id;
        public long style_id;
    }
}
