// Stand-in for the Salesforce Chat SDK (not served by any registry): called members only.
package bindings;

import java.util.ArrayList;
import java.util.List;

/**
 * The users found by a chat user search, for the query asked.
 */
public class SearchResultsBinding {
    public final String query;
    public final List<chatdata.ChatUser> users = new ArrayList<>();

    public SearchResultsBinding(String query) {
        this.query = query;
    }
}
