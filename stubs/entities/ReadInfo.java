// Stand-in for the Salesforce Service SDK's cases library (not served by any registry): called members only.
package entities;

import java.util.Date;

/**
 * A case's latest post: its text, when it was last changed and who wrote it.
 */
public class ReadInfo extends models.ItemMeta {
    public String body;
    public Date lastModified;
    public String createdById;
}
