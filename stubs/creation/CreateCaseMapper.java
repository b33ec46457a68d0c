// Stand-in for the Salesforce Service SDK's cases library (not served by any registry): called members only.
package creation;

import api.ApiClient;
import functions.Mapper;
import responses.CreateCase;

/**
 * Gives the new case's id; a refused case is an error.
 */
public class CreateCaseMapper implements Mapper {
    public final ApiClient client;

    public CreateCaseMapper(ApiClient client) {
        this.client = client;
    }

    @Override
    public Object apply(Object object) {
        CreateCase response = (CreateCase) object;
        if (response == null || !response.success || response.id == null) {
            throw new IllegalStateException("The case was not created: " + (response != null ? response.errors : null));
        }
        return response.id;
    }
}
