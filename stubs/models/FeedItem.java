// Stand-in for the Salesforce Service SDK's cases library (not served by any registry): called members only.
package models;

import java.util.Date;

/**
 * A case in the case list: its number, subject, dates, latest post, and whether it is read or has
 * news since the user last saw it.
 */
public class FeedItem {
    public String id;
    public String caseNumber;
    public String subject;
    public Date lastModified;
    public Date created;
    public ItemMeta latestFeed;
    public boolean newActivity;
    public boolean read;

    public String getId() {
        return id;
    }

    public ItemMeta getLatestFeed() {
        return latestFeed;
    }

    public boolean hasNewActivity() {
        return newActivity;
    }

    public void setNewActivity(boolean newActivity) {
        this.newActivity = newActivity;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
