package app.tasks2;

import java.util.List;

/**
 * The SQL-logging side of a database that reports each statement it runs (Room's query callback
 * shape): ListenerHolder holds the listener, the posted tasks call it.
 */
public final class QueryDatabase {
    private QueryDatabase() {
    }

    /** Hears each statement with its bind arguments. */
    public interface QueryListener {
        void onQuery(String sql, List<Object> bindArgs);
    }
}
