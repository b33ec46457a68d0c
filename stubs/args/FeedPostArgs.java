// Stand-in for the Salesforce Service SDK's cases library (not served by any registry): called members only.
package args;

/**
 * A comment on a case: the community, the case (subject) and the text.
 */
public class FeedPostArgs extends CaseWriteArgs {
    public final String communityId;
    public final String subjectId;
    public final String text;

    public FeedPostArgs(String communityId, String subjectId, String text) {
        this.communityId = communityId;
        this.subjectId = subjectId;
        this.text = text;
    }
}
