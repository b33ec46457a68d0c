// Stand-in for the Salesforce Service SDK's cases library (not served by any registry): called members only.
package args;

/**
 * Arguments of an editable case layout: the record type it is for.
 */
public class LayoutStateArgs extends params.Context {
    public final String recordTypeId;

    public LayoutStateArgs(String recordTypeId) {
        this.recordTypeId = recordTypeId;
    }
}
