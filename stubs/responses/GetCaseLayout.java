// Stand-in for the Salesforce Service SDK's cases library (not served by any registry): called members only.
package responses;

import java.util.List;
import java.util.Map;

/**
 * A case layout: its id and sections (each a map of the section's attributes and fields).
 */
public class GetCaseLayout {
    public String id;
    public List<Map<String, Object>> layoutSections;
}
