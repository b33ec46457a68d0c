/*
 * Maps MatchPercentage.Status both ways through EnumNameConverter's lookup by name.
 */
package converters;

import com.soltator.databasemanager.vivinomodels.MatchPercentage;

/**
 * Stores a MatchPercentage.Status by its name.
 */
public class MatchPercentageStatusConverter extends EnumNameConverter<MatchPercentage.Status> {

    public MatchPercentageStatusConverter() {
        // A name this enum lacks reads back as null.
        super(MatchPercentage.Status.class);
    }
}
