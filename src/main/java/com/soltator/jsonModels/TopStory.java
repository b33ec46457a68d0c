package com.soltator.jsonModels;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.soltator.databasemanager.vivinomodels.Activity;

import java.io.IOException;
import java.util.List;

/**
 * A top story of the feed: its kind and the activities it shows (the first one leads).
 */
public class TopStory {
    public Type type;
    @SerializedName("activity_items")
    public List<Activity> activityItems;

    /**
     * The kind of a top story as the backend names it (a plain JSON string); analytics track it
     * under that name.
     */
    @JsonAdapter(Type.Adapter.class)
    public static class Type {
        public final String name;

        public Type(String name) {
            this.name = name;
        }

        public String getTrackingTypeName() {
            return name;
        }

        /**
         * Reads and writes the type as its bare name.
         */
        public static class Adapter extends TypeAdapter<Type> {
            @Override
            public void write(JsonWriter out, Type value) throws IOException {
                if (value == null) {
                    out.nullValue();
                } else {
                    out.value(value.name);
                }
            }

            @Override
            public Type read(JsonReader in) throws IOException {
                if (in.peek() == JsonToken.NULL) {
                    in.nextNull();
                    return null;
                }
                return new Type(in.nextString());
            }
        }
    }
}
