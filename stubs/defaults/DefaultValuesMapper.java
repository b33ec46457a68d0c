// Stand-in for the Salesforce Service SDK's cases library (not served by any registry): called members only.
package defaults;

import api.ApiClient;
import functions.Mapper;
import models.DefaultValues;
import responses.GetDefaultValues;

/**
 * Turns a quick action's default values answer into the values.
 */
public class DefaultValuesMapper implements Mapper {
    public final ApiClient client;

    public DefaultValuesMapper(ApiClient client) {
        this.client = client;
    }

    @Override
    public Object apply(Object object) {
        GetDefaultValues response = (GetDefaultValues) object;
        DefaultValues values = new DefaultValues();
        if (response != null && response.fields != null) {
            values.fields.putAll(response.fields);
        }
        return values;
    }
}
