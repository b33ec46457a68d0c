package feed.controller;

import async.AsyncResult;
import feed.FeedRequest;
import feed.model.FeedPage;

/**
 * Loads pages of the help-center feed.
 */
public interface FeedController {
    AsyncResult<FeedPage> loadFeed(FeedRequest request);
}
