package app.tweets.model;

/**
 * A tweet shown in a tweet view: its id, text and the link it points to (data.url).
 */
public class TweetPost {
    public long id;
    public String text;
    public Link data = new Link();

    /** The tweet's link. */
    public static class Link {
        public String url;
    }
}
