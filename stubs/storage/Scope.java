// Stand-in for the Salesforce Service SDK's cases library (not served by any registry): called members only.
package storage;

/**
 * Where a case request keeps its local copy (none: requests without storage).
 */
public interface Scope {
}
