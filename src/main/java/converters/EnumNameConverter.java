package converters;

/**
 * Stores an enum constant by its name; a name the enum no longer knows reads back as null.
 */
public abstract class EnumNameConverter<E extends Enum<E>> {

    private final Class<E> type;

    protected EnumNameConverter(Class<E> type) {
        this.type = type;
    }

    public E toEntityProperty(String databaseValue) {
        if (databaseValue == null) {
            return null;
        }
        try {
            return Enum.valueOf(type, databaseValue);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public String toDatabaseValue(E entityProperty) {
        return entityProperty == null ? null : entityProperty.name();
    }
}
