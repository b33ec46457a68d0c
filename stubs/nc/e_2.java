// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config), under the renamed
// names that the app calls. It never fetches: the values are the in-app defaults (read from the
// defaults XML) and whatever was activated in memory.
package nc;

import org.json.JSONArray;

import java.util.HashMap;
import java.util.Map;

/** A set of config values with the A/B experiments they belong to (ConfigContainer). */
public class e_2 {
    public final Map<String, String> configs;
    /** The A/B testing experiments. */
    public final JSONArray d;

    public e_2(Map<String, String> configs, JSONArray abtExperiments) {
        this.configs = new HashMap<>(configs);
        this.d = abtExperiments != null ? abtExperiments : new JSONArray();
    }
}
