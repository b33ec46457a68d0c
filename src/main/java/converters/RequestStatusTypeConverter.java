package converters;

import com.soltator.databasemanager.othermodels.RequestStatusType;

/**
 * Stores a RequestStatusType by its name; an unknown name reads back as null.
 */
public class RequestStatusTypeConverter {

    public RequestStatusType toEntityProperty(String databaseValue) {
        if (databaseValue == null) {
            return null;
        }
        try {
            return RequestStatusType.valueOf(databaseValue);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public String toDatabaseValue(RequestStatusType entityProperty) {
        return entityProperty == null ? null : entityProperty.name();
    }
}
