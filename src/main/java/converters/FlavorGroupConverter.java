package converters;

import com.soltator.databasemanager.othermodels.FlavorGroup;

/**
 * Stores a FlavorGroup by its name.
 */
public class FlavorGroupConverter extends EnumNameConverter<FlavorGroup> {

    public FlavorGroupConverter() {
        super(FlavorGroup.class);
    }
}
