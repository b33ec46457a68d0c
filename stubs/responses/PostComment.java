// Stand-in for the Salesforce Service SDK's cases library (not served by any registry): called members only.
package responses;

/**
 * The answer to a comment: the new feed element's id.
 */
public class PostComment {
    public String id;
}
