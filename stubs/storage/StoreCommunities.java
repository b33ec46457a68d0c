// Stand-in for the Salesforce Service SDK's cases library (not served by any registry): called members only.
package storage;

import java.util.List;
import java.util.Map;

import operations.Writes;

/** Stores the communities list. */
public class StoreCommunities implements Writes.Step {
    public final List list;

    public StoreCommunities(List list) {
        this.list = list;
    }

    @Override
    public void write(Map<String, Object> db) {
        db.put("communities", list);
    }
}
