// Stand-in for the Salesforce Chat SDK (not served by any registry): called members only.
package options;

import java.util.HashMap;
import java.util.Map;

/**
 * Chat options, built by setting named values.
 */
public class Options {
    public final Map<String, Object> values;

    public Options(Map<String, Object> values) {
        this.values = values;
    }

    /** Builds options; set returns the concrete builder so calls chain. */
    public abstract static class Builder<T extends Builder<T>> {
        public final Map<String, Object> values = new HashMap<>();

        @SuppressWarnings("unchecked")
        public T set(String name, Object value) {
            values.put(name, value);
            return (T) this;
        }

        public Options build() {
            return new Options(new HashMap<>(values));
        }
    }
}
