package converters;

import com.soltator.databasemanager.othermodels.ActivityObjectType;

/**
 * Stores a ActivityObjectType by its name.
 */
public class ActivityObjectTypeConverter extends EnumNameConverter<ActivityObjectType> {

    public ActivityObjectTypeConverter() {
        super(ActivityObjectType.class);
    }
}
