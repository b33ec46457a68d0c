// Stand-in for the Salesforce Service SDK's cases library (not served by any registry): called members only.
package queries;

/**
 * A query over the stored cases: the where-clause and the number of rows.
 */
public class QueryArgs {
    public final String condition;
    public final int limit;

    public QueryArgs(String condition, int limit) {
        this.condition = condition;
        this.limit = limit;
    }
}
