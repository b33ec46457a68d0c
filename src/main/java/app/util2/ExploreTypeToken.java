package app.util2;

import com.google.gson.reflect.TypeToken;
import com.soltator.models.Explore;

/**
 * Gson type of an EXPLORE chapter item; ChapterContentHelper parses such items with it.
 */
public class ExploreTypeToken extends TypeToken<Explore> {
}
