package feed;

/**
 * A request to the help-center feed (a page of articles, a titled list, a value); each kind is
 * made by its own builder.
 */
public abstract class FeedRequest {

    protected FeedRequest(Builder builder) {
    }

    /** Builds a request; getBuilder hands back the concrete builder for chained calls. */
    public abstract static class Builder<T extends Builder<T>> {
        public abstract Builder getBuilder();
    }
}
