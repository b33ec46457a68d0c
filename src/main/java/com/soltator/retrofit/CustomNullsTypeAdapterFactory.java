package com.soltator.retrofit;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

import app.network2.JsonTreeAdapter;

/**
 * Makes Gson write null fields of request bodies (package com.soltator.requestbodies), so that a
 * body sent to the backend can clear a value; every other type keeps Gson's default of leaving
 * nulls out.
 */
public class CustomNullsTypeAdapterFactory implements TypeAdapterFactory {
    public static final String BODIES_PACKAGE = "com.soltator.requestbodies.";

    @Override
    @SuppressWarnings("unchecked")
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        if (!type.getRawType().getName().startsWith(BODIES_PACKAGE)) {
            return null;
        }
        TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);
        TypeAdapter<JsonElement> treeAdapter = gson.getAdapter(JsonElement.class);
        return (TypeAdapter<T>) new JsonTreeAdapter(this, delegate, treeAdapter).nullSafe();
    }
}
