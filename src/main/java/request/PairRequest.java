/*
 * Request carrying the two strings primary and secondary, fixed in PairRequestBuilder's
 * constructor and copied into the request.
 */
package request;

import feed.FeedRequest;

public class PairRequest extends BaseRequest {

    public final String primary;
    public final String secondary;

    public PairRequest(PairRequestBuilder builder) {
        super(builder);
        // Both values are copied as given, so null strings pass through; the builder fields are
        // final and set only by its constructor.
        this.secondary = builder.secondary;
        this.primary = builder.primary;
    }

    public static class PairRequestBuilder extends BaseRequest.BaseRequestBuilder {

        public final String primary;
        public final String secondary;

        public PairRequestBuilder(String primary, String secondary) {
            this.primary = primary;
            this.secondary = secondary;
        }

        @Override
        public FeedRequest.Builder getBuilder() {
            return this;
        }

    }

}
