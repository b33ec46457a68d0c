package converters;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Stores a list of String values as a JSON array.
 */
public class StringListConverter extends JsonConverter<ArrayList<String>> {

    public StringListConverter() {
        super(new TypeToken<ArrayList<String>>() { }.getType());
    }
}
