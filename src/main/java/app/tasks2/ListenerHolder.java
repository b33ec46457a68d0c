/*
 * Mutable holder for the query listener that DispatchTask and UiTask call.
 */
package app.tasks2;

public final class ListenerHolder {
    public QueryDatabase.QueryListener listener;
}
