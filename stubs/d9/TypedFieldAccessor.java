// Stand-in for Play Core internals (its reflection helpers; Play Core is not served by Maven Central).
package d9;

import java.lang.reflect.Field;

/** A field of one object, read and written as the given type. */
public class TypedFieldAccessor {
    public final Object target;
    public final Field field;
    public final Class type;

    public TypedFieldAccessor(Object target, Field field, Class type) {
        this.target = target;
        this.field = field;
        this.type = type;
    }
}
