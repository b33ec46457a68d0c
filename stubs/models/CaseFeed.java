// Stand-in for the Salesforce Service SDK's cases library (not served by any registry): called members only.
package models;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A case's conversation: its posts, newest first.
 */
public class CaseFeed {
    public final List<Post> posts = new ArrayList<>();

    public static class Post {
        public String id;
        public String text;
        public String authorId;
        public String authorName;
        public Date created;
    }
}
