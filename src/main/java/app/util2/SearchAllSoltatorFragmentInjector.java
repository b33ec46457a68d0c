package app.util2;

import com.google.gson.reflect.TypeToken;
import com.soltator.models.OneVintage;

/**
 * Gson type of a ONE_VINTAGE chapter item; ChapterContentHelper parses such items with it.
 */
public class SearchAllSoltatorFragmentInjector extends TypeToken<OneVintage> {
}
