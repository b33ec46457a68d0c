/*
 * A link entity built from a tweet media entity that also keeps its source URL.
 */
package app.tweets;

import app.tweets.model.TweetMedia;

public class MediaItem extends LinkEntity {
    public final String sourceUrl;

    public MediaItem(TweetMedia entity) {
        super(entity.getStart(), entity.getEnd(), entity.displayText, entity.url, entity.expandedUrl);
        this.sourceUrl = entity.sourceUrl;
    }
}
