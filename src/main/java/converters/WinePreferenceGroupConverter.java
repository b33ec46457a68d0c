package converters;

import com.soltator.databasemanager.vivinomodels.WinePreferenceGroup;

/**
 * Stores a WinePreferenceGroup by its name; an unknown name reads back as null.
 */
public class WinePreferenceGroupConverter {

    public WinePreferenceGroup toEntityProperty(String databaseValue) {
        if (databaseValue == null) {
            return null;
        }
        try {
            return WinePreferenceGroup.valueOf(databaseValue);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public String toDatabaseValue(WinePreferenceGroup entityProperty) {
        return entityProperty == null ? null : entityProperty.name();
    }
}
