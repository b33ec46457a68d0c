/*
 * Maps a stored Integer column to a WineType through WineType.fromNumber and back through
 * number(); null maps to null both ways.
 */
package converters;

import com.soltator.databasemanager.othermodels.WineType;

/**
 * Stores a WineType by the server's type id.
 */
public class WineTypeConverter {

    public WineType toEntityProperty(Integer databaseValue) {
        return databaseValue == null ? null : WineType.fromNumber(databaseValue);
    }

    public Integer toDatabaseValue(WineType entityProperty) {
        return entityProperty == null ? null : entityProperty.number();
    }
}
