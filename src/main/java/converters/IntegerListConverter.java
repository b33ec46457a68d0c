package converters;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Stores a list of Integer values as a JSON array.
 */
public class IntegerListConverter extends JsonConverter<ArrayList<Integer>> {

    public IntegerListConverter() {
        super(new TypeToken<ArrayList<Integer>>() { }.getType());
    }
}
