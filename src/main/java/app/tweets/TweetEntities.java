/*
 * Holds a tweet's entities grouped by kind, plus a label. Each list is final and starts empty.
 */
package app.tweets;

import java.util.ArrayList;
import java.util.List;

public class TweetEntities {
    public String label;
    public final List<LinkEntity> urls = new ArrayList<>();
    public final List<MediaItem> photos = new ArrayList<>();
    public final List<LinkEntity> hashtags = new ArrayList<>();
    public final List<LinkEntity> mentions = new ArrayList<>();
    public final List<LinkEntity> symbols = new ArrayList<>();
}
