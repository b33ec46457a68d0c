/*
 * Abstract FeedRequest that forwards its builder unchanged and gives the request builders a
 * self-typed base.
 */
package request;

import feed.FeedRequest;

public abstract class BaseRequest extends FeedRequest {

    public BaseRequest(BaseRequestBuilder builder) {
        super(builder);
    }

    public static abstract class BaseRequestBuilder<T extends BaseRequestBuilder<T>> extends FeedRequest.Builder<T> {

    }
}
