// Stand-in for the Salesforce Service SDK's cases library (not served by any registry): called members only.
package storage;

import java.util.Map;

import operations.Reads;

/** Reads the stored communities list. */
public class FetchCommunities implements Reads.Step {
    @Override
    public Object read(Map<String, Object> db) {
        return db.get("communities");
    }
}
