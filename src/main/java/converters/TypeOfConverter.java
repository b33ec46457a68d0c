package converters;

import com.soltator.databasemanager.vivinomodels.TypeOf;

/**
 * Stores a TypeOf by its name; an unknown name reads back as null.
 */
public class TypeOfConverter {

    public TypeOf toEntityProperty(String databaseValue) {
        if (databaseValue == null) {
            return null;
        }
        try {
            return TypeOf.valueOf(databaseValue);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public String toDatabaseValue(TypeOf entityProperty) {
        return entityProperty == null ? null : entityProperty.name();
    }
}
