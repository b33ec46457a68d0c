// Stand-in for the Salesforce Service SDK's cases library (not served by any registry): called members only.
package responses;

import java.util.List;

/**
 * The answer to a new case: its id, or the errors.
 */
public class CreateCase {
    public String id;
    public boolean success;
    public List<Object> errors;
}
