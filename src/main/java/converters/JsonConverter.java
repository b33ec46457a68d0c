package converters;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Stores a value as its JSON text (Gson); subclasses name the type.
 */
public abstract class JsonConverter<T> {

    private static final Gson GSON = new Gson();

    private final Type type;

    protected JsonConverter(Type type) {
        this.type = type;
    }

    public T toEntityProperty(String databaseValue) {
        return databaseValue == null ? null : GSON.<T>fromJson(databaseValue, type);
    }

    public String toDatabaseValue(T entityProperty) {
        return entityProperty == null ? null : GSON.toJson(entityProperty, type);
    }
}
