/*
 * Request holding one string value, fixed in ValueRequestBuilder's constructor and copied into the
 * request; getBuilder returns the builder itself.
 */
package request;

import feed.FeedRequest;

public class ValueRequest extends BaseRequest {

    public final String value;

    public ValueRequest(ValueRequestBuilder builder) {
        super(builder);
        this.value = builder.value;
    }

    public static class ValueRequestBuilder extends BaseRequest.BaseRequestBuilder {

        public final String value;

        public ValueRequestBuilder(String value) {
            this.value = value;
        }

        @Override
        public FeedRequest.Builder getBuilder() {
            return this;
        }

    }

}
