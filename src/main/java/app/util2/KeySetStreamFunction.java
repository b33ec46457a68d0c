/*
 * Function that casts its argument to a HashMap and returns a Stream over its keys; INSTANCE is a
 * shared, stateless instance.
 */
package app.util2;

import java.util.HashMap;
import java.util.function.Function;

public final class KeySetStreamFunction implements Function {
    public static final KeySetStreamFunction INSTANCE = new KeySetStreamFunction();

    @Override
    public final Object apply(Object obj) {
        return ((HashMap) obj).keySet().stream();
    }
}
