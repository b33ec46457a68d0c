/*
 * Maps PriceAvailabilityType both ways through EnumNameConverter's lookup by name.
 */
package converters;

import com.soltator.databasemanager.othermodels.PriceAvailabilityType;

/**
 * Stores a PriceAvailabilityType by its name.
 */
public class PriceAvailabilityTypeConverter extends EnumNameConverter<PriceAvailabilityType> {

    public PriceAvailabilityTypeConverter() {
        // A name this enum lacks reads back as null.
        super(PriceAvailabilityType.class);
    }
}
