// Stand-in for the Salesforce Service SDK's cases library (not served by any registry): called members only.
package models;

import java.util.Date;

/**
 * One case: number, subject, description, status and dates.
 */
public class CaseDetail {
    public String id;
    public String caseNumber;
    public String subject;
    public String description;
    public String status;
    public Date created;
    public Date lastModified;
}
