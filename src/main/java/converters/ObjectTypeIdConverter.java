package converters;

import com.soltator.databasemanager.vivinomodels.ObjectTypeId;

/**
 * Stores a ObjectTypeId by its name; an unknown name reads back as null.
 */
public class ObjectTypeIdConverter {

    public ObjectTypeId toEntityProperty(String databaseValue) {
        if (databaseValue == null) {
            return null;
        }
        try {
            return ObjectTypeId.valueOf(databaseValue);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public String toDatabaseValue(ObjectTypeId entityProperty) {
        return entityProperty == null ? null : entityProperty.name();
    }
}
