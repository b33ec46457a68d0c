package converters;

import com.soltator.databasemanager.othermodels.FollowersType;

/**
 * Stores a FollowersType by its name; an unknown name reads back as null.
 */
public class FollowersTypeConverter {

    public FollowersType toEntityProperty(String databaseValue) {
        if (databaseValue == null) {
            return null;
        }
        try {
            return FollowersType.valueOf(databaseValue);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public String toDatabaseValue(FollowersType entityProperty) {
        return entityProperty == null ? null : entityProperty.name();
    }
}
