package converters;

import com.soltator.databasemanager.vivinomodels.Adventure;

/**
 * Stores the adventure a user takes part in as JSON.
 */
public class AdventureConverter extends JsonConverter<Adventure> {

    public AdventureConverter() {
        super(Adventure.class);
    }
}
