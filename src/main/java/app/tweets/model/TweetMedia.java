package app.tweets.model;

/**
 * A photo attached to a tweet: its link in the text (start/end, shown text, short and full url),
 * the page it comes from (sourceUrl) and the image itself (imageUrl).
 */
public class TweetMedia {
    public int start;
    public int end;
    public String displayText;
    public String url;
    public String expandedUrl;
    public String sourceUrl;
    public String imageUrl;

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }
}
