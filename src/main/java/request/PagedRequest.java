/*
 * Paged feed request built by PagedRequestBuilder, whose create method passes a new request to
 * FeedController.loadFeed and returns its AsyncResult of FeedPage. computeHash folds some of the
 * copied fields into an int.
 */
package request;

import feed.FeedRequest;
import feed.controller.FeedController;
import feed.model.FeedPage;

import async.AsyncResult;

import validation.Checks;

public class PagedRequest extends BaseRequest {

    public final int startPage;
    public final int pageSize;
    public final int prefetchThreshold;
    public final String query;
    public final String filter;
    public final int flagOne;
    public final int flagTwo;
    public final CharSequence label;

    public PagedRequest(PagedRequestBuilder builder) {
        super(builder);
        this.query = builder.query;
        this.filter = builder.filter;
        this.startPage = builder.startPage;
        this.pageSize = builder.pageSize;
        this.prefetchThreshold = builder.prefetchThreshold;
        this.label = builder.label;
        // flagOne and flagTwo are always 1 and 2, whatever the builder holds.
        this.flagOne = 1;
        this.flagTwo = 2;
    }

    public int computeHash() {
        // Uses the 31-multiplier pattern over query, filter, prefetchThreshold, label and the two
        // flags, with null fields counting as 0; startPage and pageSize are left out. With no
        // strings set and the default threshold: 0, 0, 1, 31, 962, then 31*962+2 = 29824.
        int hash = query == null ? 0 : query.hashCode();
        hash = 31 * hash + (filter == null ? 0 : filter.hashCode());
        hash = 31 * hash + prefetchThreshold;
        hash = 31 * hash + (label == null ? 0 : label.hashCode());
        hash = 31 * hash + flagOne;
        hash = 31 * hash + flagTwo;
        return hash;
    }


    public static class PagedRequestBuilder extends BaseRequest.BaseRequestBuilder {
        public String query;
        public CharSequence label;
        public String filter;
        /**
         * Defaults are page 1, three items per page and prefetch threshold 1; only pageSize has a
         * setter, which rejects values below 1 through Checks.check.
         */
        public int startPage = 1;
        public int pageSize = 3;
        public int prefetchThreshold = 1;

        public PagedRequestBuilder() {

        }

        public PagedRequestBuilder setPageSize(int pageSize) {
            Checks.check(pageSize >= 1, "Page size must be greater than zero.");
            this.pageSize = pageSize;
            return this;
        }

        @Override
        public FeedRequest.Builder getBuilder() {
            return this;
        }

        public AsyncResult<FeedPage> create(FeedController feedController) {
            return feedController.loadFeed(new PagedRequest(this));
        }
    }
}
