package results;

/**
 * A value handed to a {@link ResultSource.Callback}, with whether the request it answers was
 * accepted.
 */
public class Result {
    public final Object value;
    public final boolean accepted;

    public Result(Object value, boolean accepted) {
        this.value = value;
        this.accepted = accepted;
    }

    public Object get() {
        return value;
    }
}
