package converters;

import com.soltator.databasemanager.othermodels.WineType;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Stores a list of WineType values as a JSON array.
 */
public class WineTypeListConverter extends JsonConverter<ArrayList<WineType>> {

    public WineTypeListConverter() {
        super(new TypeToken<ArrayList<WineType>>() { }.getType());
    }
}
