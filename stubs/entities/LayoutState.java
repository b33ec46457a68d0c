// Stand-in for the Salesforce Service SDK's cases library (not served by any registry): called members only.
package entities;

import java.util.HashMap;
import java.util.Map;

/**
 * The state of an editable case form: its layout, the record, the values entered, the errors per
 * field, and the mode (0 new, 1 edit).
 */
public class LayoutState {
    public Object layout;
    public Object record;
    public Map<String, Object> values = new HashMap<>();
    public Map<String, String> errors = new HashMap<>();
    public int mode;
}
