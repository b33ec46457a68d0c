/*
 * Gives Retrofit a string converter only for enum classes, using the shared EnumConverter
 * instance.
 */
package app.network2;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import converter.EnumConverter;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Supplies a string converter for enum types.
 */
public class EnumConverterFactory extends Converter.Factory {
    @Override
    public Converter<?, String> stringConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Returning null for any non-enum type lets Retrofit ask its other factories.
        return type instanceof Class && ((Class<?>) type).isEnum() ? EnumConverter.INSTANCE : null;
    }
}
