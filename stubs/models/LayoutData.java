// Stand-in for the Salesforce Service SDK's cases library (not served by any registry): called members only.
package models;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A case form layout: its sections in order.
 */
public class LayoutData {
    public String id;
    public final List<Map<String, Object>> sections = new ArrayList<>();
}
