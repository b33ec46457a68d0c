// Stand-in for the Salesforce Service SDK's cases library (not served by any registry): called members only.
package responses;

import com.google.gson.annotations.SerializedName;

/**
 * A case as the site sends it.
 */
public class GetCaseDetail {
    @SerializedName("Id")
    public String id;
    @SerializedName("CaseNumber")
    public String caseNumber;
    @SerializedName("Subject")
    public String subject;
    @SerializedName("Description")
    public String description;
    @SerializedName("Status")
    public String status;
    @SerializedName("CreatedDate")
    public String createdDate;
    @SerializedName("LastModifiedDate")
    public String lastModifiedDate;
}
