package app.network2;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import converter.EnumConverter;
import o10.y_2;

/**
 * Supplies a string converter for enum types.
 */
public class EnumConverterFactory extends o10.f_2.a_2 {
    @Override
    public o10.f_2<?, String> c(Type type, Annotation[] annotations, y_2 retrofit) {
        // Returning null leaves non-enum types to the other converter factories.
        return type instanceof Class && ((Class<?>) type).isEnum() ? EnumConverter.INSTANCE : null;
    }
}
