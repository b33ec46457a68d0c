package converters;

import bands.BandType;

/**
 * Stores a BandType by its name; an unknown name reads back as null.
 */
public class BandTypeConverter {

    public BandType toEntityProperty(String databaseValue) {
        if (databaseValue == null) {
            return null;
        }
        try {
            return BandType.valueOf(databaseValue);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public String toDatabaseValue(BandType entityProperty) {
        return entityProperty == null ? null : entityProperty.name();
    }
}
