package app.tasks2;

import java.util.List;

/**
 * Its items are handed to the listener as the arguments of a query.
 */
public final class ItemHolder implements o3.SqlProgram {
    public List<Object> items;
}
