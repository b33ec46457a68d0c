/*
 * Request holding one title, fixed in TitledRequestBuilder's constructor and copied into the
 * request.
 */
package request;

import feed.FeedRequest;

public class TitledRequest extends BaseRequest {

    public final String title;
    public final boolean allowsCaching;

    public TitledRequest(TitledRequestBuilder builder) {
        super(builder);
        title = builder.title;
        // allowsCaching is always true, because Boolean.TRUE is unboxed into the primitive field
        // and the builder cannot change it.
        this.allowsCaching = Boolean.TRUE;
    }

    public static class TitledRequestBuilder extends BaseRequest.BaseRequestBuilder {

        public final String title;

        public TitledRequestBuilder(String title) {
            this.title = title;
        }

        @Override
        public FeedRequest.Builder getBuilder() {
            return this;
        }

    }

}
