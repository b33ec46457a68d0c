package converters;

import com.soltator.databasemanager.othermodels.CellarHistoryType;

/**
 * Stores a CellarHistoryType by its name; an unknown name reads back as null.
 */
public class CellarHistoryTypeConverter {

    public CellarHistoryType toEntityProperty(String databaseValue) {
        if (databaseValue == null) {
            return null;
        }
        try {
            return CellarHistoryType.valueOf(databaseValue);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public String toDatabaseValue(CellarHistoryType entityProperty) {
        return entityProperty == null ? null : entityProperty.name();
    }
}
