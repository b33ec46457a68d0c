/*
 * Gives Gson the full ExploreBand type through a concrete TypeToken subclass.
 */
package app.util2;

import com.google.gson.reflect.TypeToken;
import com.soltator.models.ExploreBand;

public class ExploreBandTypeToken extends TypeToken<ExploreBand> {

}
