/*
 * Gives Gson the full BannerGrid type through a concrete TypeToken subclass.
 */
package app.util2;

import com.google.gson.reflect.TypeToken;
import com.soltator.models.BannerGrid;

public class BannerGridTypeToken extends TypeToken<BannerGrid> {

}
