// Stand-in for the Salesforce Service SDK's cases library (not served by any registry): called members only.
package mapping;

import api.ApiClient;
import constants.Dates;
import functions.Mapper;
import models.CaseFeed;
import responses.GetCaseFeed;

/**
 * Turns a record's feed elements into the case's conversation.
 */
public class FeedMapper implements Mapper {
    public final ApiClient client;

    public FeedMapper(ApiClient client) {
        this.client = client;
    }

    @Override
    public Object apply(Object object) {
        GetCaseFeed response = (GetCaseFeed) object;
        CaseFeed feed = new CaseFeed();
        if (response == null || response.elements == null) {
            return feed;
        }
        for (GetCaseFeed.Element element : response.elements) {
            CaseFeed.Post post = new CaseFeed.Post();
            post.id = element.id;
            post.text = element.body != null ? element.body.text : null;
            post.authorId = element.actor != null ? element.actor.id : null;
            post.authorName = element.actor != null ? element.actor.displayName : null;
            post.created = Dates.parse(element.createdDate);
            feed.posts.add(post);
        }
        return feed;
    }
}
