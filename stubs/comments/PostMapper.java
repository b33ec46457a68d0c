// Stand-in for the Salesforce Service SDK's cases library (not served by any registry): called members only.
package comments;

import api.ApiClient;
import functions.Mapper;
import responses.PostComment;

/**
 * Gives the posted comment's id.
 */
public class PostMapper implements Mapper {
    public final ApiClient client;

    public PostMapper(ApiClient client) {
        this.client = client;
    }

    @Override
    public Object apply(Object object) {
        PostComment response = (PostComment) object;
        return response != null ? response.id : null;
    }
}
