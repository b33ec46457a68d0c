package app.util2;

import com.google.gson.reflect.TypeToken;
import com.soltator.models.TopListBand;

/**
 * Gson type of a TOP_LIST_BAND chapter item; ChapterContentHelper parses such items with it.
 */
public class TopListBandTypeToken extends TypeToken<TopListBand> {
}
