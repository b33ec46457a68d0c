/*
 * Wraps a payload-encoding name as a value object: of rejects null, and two encodings are equal
 * exactly when their names are.
 */
package transportapi;

/**
 * How a logged event's payload bytes are encoded, by name ("proto", "json").
 */
public final class Encoding {

    private final String name;

    private Encoding(String name) {
        this.name = name;
    }

    public static Encoding of(String name) {
        if (name == null) {
            throw new NullPointerException("Encoding name is null");
        }
        return new Encoding(name);
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object other) {
        // Since of never accepts null, name is non-null here; a null argument fails the instanceof
        // test and gives false.
        return other instanceof Encoding && name.equals(((Encoding) other).name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        return "Encoding{name=\"" + name + "\"}";
    }
}
