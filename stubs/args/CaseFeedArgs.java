// Stand-in for the Salesforce Service SDK's cases library (not served by any registry): called members only.
package args;

/**
 * Arguments of a record's feed in a community.
 */
public class CaseFeedArgs extends params.Context {
    public final String communityId;
    public final String recordId;

    public CaseFeedArgs(String communityId, String recordId) {
        this.communityId = communityId;
        this.recordId = recordId;
    }
}
