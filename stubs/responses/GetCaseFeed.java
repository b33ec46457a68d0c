// Stand-in for the Salesforce Service SDK's cases library (not served by any registry): called members only.
package responses;

import java.util.List;

/**
 * A record's feed elements (posts and comments), newest first.
 */
public class GetCaseFeed {
    public List<Element> elements;

    public static class Element {
        public String id;
        public String createdDate;
        public Body body;
        public Actor actor;
    }

    public static class Body {
        public String text;
    }

    public static class Actor {
        public String id;
        public String displayName;
    }
}
