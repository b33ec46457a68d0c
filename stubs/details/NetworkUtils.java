// Stand-in for the Salesforce Service SDK's cases library (not served by any registry): called members only.
package details;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import api.ApiClient;
import constants.Dates;
import functions.Mapper;
import models.CaseDetail;
import responses.GetCaseDetail;

/**
 * Turns a case answer into the case's detail, and remembers which cases' details were fetched
 * in this run (isCached).
 */
public class NetworkUtils implements Mapper {
    private static final Set<String> FETCHED = Collections.synchronizedSet(new HashSet<>());

    public final ApiClient client;

    public NetworkUtils(ApiClient client) {
        this.client = client;
    }

    /** Whether the case's detail was fetched in this run. */
    public static boolean isCached(String caseId) {
        return FETCHED.contains(caseId);
    }

    @Override
    public Object apply(Object object) {
        GetCaseDetail response = (GetCaseDetail) object;
        CaseDetail detail = new CaseDetail();
        detail.id = response.id;
        detail.caseNumber = response.caseNumber;
        detail.subject = response.subject;
        detail.description = response.description;
        detail.status = response.status;
        detail.created = Dates.parse(response.createdDate);
        detail.lastModified = Dates.parse(response.lastModifiedDate);
        if (detail.id != null) {
            FETCHED.add(detail.id);
        }
        return detail;
    }
}
