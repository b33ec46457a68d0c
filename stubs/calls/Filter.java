// Stand-in for the Salesforce Service SDK's cases library (not served by any registry): called members only.
package calls;

/**
 * Who the case list is for: posts by this user are not new activity.
 */
public class Filter {
    public final String userId;

    public Filter(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
