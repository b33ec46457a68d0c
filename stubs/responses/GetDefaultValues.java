// Stand-in for the Salesforce Service SDK's cases library (not served by any registry): called members only.
package responses;

import java.util.Map;

/**
 * A quick action's default field values.
 */
public class GetDefaultValues {
    public Map<String, Object> fields;
}
