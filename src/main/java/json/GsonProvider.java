package json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.soltator.retrofit.CustomNullsTypeAdapterFactory;

/**
 * The app's one Gson, shared by the REST client and by code that parses stored or received JSON.
 * Dates travel as ISO 8601 text.
 */
public final class GsonProvider {
    public static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ssXXX";

    public static final Gson gson = new GsonBuilder()
            .registerTypeAdapterFactory(new CustomNullsTypeAdapterFactory())
            .setDateFormat(DATE_FORMAT)
            .create();

    private GsonProvider() {
    }
}
