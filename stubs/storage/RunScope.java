// Stand-in for the Salesforce Service SDK's cases library (not served by any registry): called members only.
package storage;

import java.util.HashMap;
import java.util.Map;

/**
 * A case store kept in memory for the run of the app: keyed values (case list, details, feeds,
 * layouts, read marks).
 */
public class RunScope implements Scope {
    public final Map<String, Object> db = new HashMap<>();
}
