/*
 * Gson TypeToken subclass capturing the Slideshow type for deserialization.
 */
package app.util2;

import com.google.gson.reflect.TypeToken;
import com.soltator.models.Slideshow;

public class SlideshowTypeToken extends TypeToken<Slideshow> {
}
