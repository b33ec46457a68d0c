package tracking;

/**
 * One parameter of an attribution event; the flags say whether it goes to the partner
 * parameters, the callback parameters, or both.
 */
public class EventParameter {
    public final String name;
    public final String value;
    public final boolean partner;
    public final boolean callback;

    public EventParameter(String name, String value, boolean partner, boolean callback) {
        this.name = name;
        this.value = value;
        this.partner = partner;
        this.callback = callback;
    }
}
