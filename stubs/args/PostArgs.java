// Stand-in for the Salesforce Service SDK's cases library (not served by any registry): called members only.
package args;

/**
 * A new case: the path it is posted to, and its fields.
 */
public class PostArgs extends CaseWriteArgs {
    public final String path;
    public final Object payload;

    public PostArgs(String path, Object payload) {
        this.path = path;
        this.payload = payload;
    }
}
