// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database), whose backend
// can't be had. A snapshot holds the JSON value read at a location of the backend stand-in.
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

/** The data read at one database location. */
public class DataSnapshot {
    /** Reads model fields under their {@link PropertyName}, else under the field name. */
    private static final Gson GSON = new GsonBuilder().setFieldNamingStrategy(field -> {
        PropertyName name = field.getAnnotation(PropertyName.class);
        return name != null ? name.value() : field.getName();
    }).create();

    public final String key;
    public final JsonElement value;

    public DataSnapshot(String key, JsonElement value) {
        this.key = key;
        this.value = value == null ? JsonNull.INSTANCE : value;
    }

    public String getKey() {
        return key;
    }

    public boolean exists() {
        return !value.isJsonNull();
    }

    /** The child at a (slash-separated) relative path; an empty snapshot where there is none. */
    public DataSnapshot child(String path) {
        JsonElement node = value;
        String name = key;
        for (String part : path.split("/")) {
            if (part.isEmpty()) continue;
            name = part;
            node = node != null && node.isJsonObject() ? ((JsonObject) node).get(part) : null;
        }
        return new DataSnapshot(name, node);
    }

    /** The value as plain Java objects (maps, lists, strings, numbers, booleans), or null. */
    public Object getValue() {
        return exists() ? GSON.fromJson(value, Object.class) : null;
    }

    public <T> T getValue(Class<T> valueType) {
        return exists() ? GSON.fromJson(value, valueType) : null;
    }

    public <T> T getValue(GenericTypeIndicator<T> typeIndicator) {
        return exists() ? GSON.fromJson(value, typeIndicator.getType()) : null;
    }
}
