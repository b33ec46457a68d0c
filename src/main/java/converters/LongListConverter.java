package converters;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Stores a list of Long values as a JSON array.
 */
public class LongListConverter extends JsonConverter<ArrayList<Long>> {

    public LongListConverter() {
        super(new TypeToken<ArrayList<Long>>() { }.getType());
    }
}
