/*
 * Holds a listener, tag and arguments that ActionRunnable id 0 forwards.
 */
package app.tasks2;

import java.util.List;

public final class PendingRequest {
    public QueryDatabase.QueryListener handler;
    public String tag;
    public List<Object> args;
}
