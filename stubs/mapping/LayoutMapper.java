// Stand-in for the Salesforce Service SDK's cases library (not served by any registry): called members only.
package mapping;

import api.ApiClient;
import functions.Mapper;
import models.LayoutData;
import responses.GetCaseLayout;

/**
 * Turns a layout answer into the layout's sections.
 */
public class LayoutMapper implements Mapper {
    public final ApiClient client;

    public LayoutMapper(ApiClient client) {
        this.client = client;
    }

    @Override
    public Object apply(Object object) {
        GetCaseLayout response = (GetCaseLayout) object;
        LayoutData data = new LayoutData();
        if (response != null) {
            data.id = response.id;
            if (response.layoutSections != null) {
                data.sections.addAll(response.layoutSections);
            }
        }
        return data;
    }
}
