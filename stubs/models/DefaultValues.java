// Stand-in for the Salesforce Service SDK's cases library (not served by any registry): called members only.
package models;

import java.util.HashMap;
import java.util.Map;

/**
 * The values a new case's fields start with.
 */
public class DefaultValues {
    public final Map<String, Object> fields = new HashMap<>();
}
