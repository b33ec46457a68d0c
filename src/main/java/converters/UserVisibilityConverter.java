package converters;

import com.soltator.databasemanager.othermodels.UserVisibility;

/**
 * Stores a UserVisibility by its name; an unknown name reads back as null.
 */
public class UserVisibilityConverter {

    public UserVisibility toEntityProperty(String databaseValue) {
        if (databaseValue == null) {
            return null;
        }
        try {
            return UserVisibility.valueOf(databaseValue);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public String toDatabaseValue(UserVisibility entityProperty) {
        return entityProperty == null ? null : entityProperty.name();
    }
}
