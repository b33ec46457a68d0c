/*
 * Maps each priority to a fixed code, DEFAULT 0, VERY_LOW 1 and HIGHEST 2; both switches must keep
 * the same pairs.
 */
package priority;

/**
 * Stores a {@link Priority} as the number kept in the event store's priority column.
 */
public final class PriorityMapper {
    private PriorityMapper() {
    }

    public static Priority fromCode(int code) {
        switch (code) {
            case 0:
                return Priority.DEFAULT;
            case 1:
                return Priority.VERY_LOW;
            case 2:
                return Priority.HIGHEST;
            default:
                // Any other code, such as 7, throws instead of defaulting.
                throw new IllegalArgumentException("Unknown Priority for value " + code);
        }
    }

    public static int toCode(Priority priority) {
        switch (priority) {
            case VERY_LOW:
                return 1;
            case HIGHEST:
                return 2;
            default:
                // DEFAULT lands here; a null priority throws NullPointerException at the switch.
                return 0;
        }
    }
}
