package converter;

import com.google.gson.annotations.SerializedName;

import retrofit2.Converter;

/**
 * Writes an enum constant into a request (query or path) as the backend spells it: its Gson
 * serialized name when it has one, else its name.
 */
public final class EnumConverter implements Converter<Enum<?>, String> {

    public static final EnumConverter INSTANCE = new EnumConverter();

    private EnumConverter() {
    }

    @Override
    public String convert(Enum<?> value) {
        try {
            SerializedName serializedName =
                    value.getDeclaringClass().getField(value.name()).getAnnotation(SerializedName.class);
            if (serializedName != null) {
                return serializedName.value();
            }
        } catch (NoSuchFieldException e) {
            // Every constant is a public field of its enum, so this is not reached.
        }
        return value.name();
    }
}
