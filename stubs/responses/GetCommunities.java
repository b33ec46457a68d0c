// Stand-in for the Salesforce Service SDK's cases library (not served by any registry): called members only.
package responses;

import java.util.List;

/**
 * The site's communities.
 */
public class GetCommunities {
    public List<Community> communities;

    public static class Community {
        public String id;
        public String name;
        public String url;
    }
}
