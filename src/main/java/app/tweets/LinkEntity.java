package app.tweets;

/**
 * A link inside a tweet's text: where it starts and ends in the text, the text shown for it, its
 * short url and the full url it stands for.
 */
public class LinkEntity {
    public final int start;
    public final int end;
    public final String displayText;
    public final String url;
    public final String expandedUrl;

    public LinkEntity(int start, int end, String displayText, String url, String expandedUrl) {
        this.start = start;
        this.end = end;
        this.displayText = displayText;
        this.url = url;
        this.expandedUrl = expandedUrl;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }
}
