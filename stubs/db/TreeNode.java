// Stand-in for Firebase Realtime Database internals (its snapshot node tree; firebase-database is not served by
// Maven Central). Only the members that app.util.AppUtils (node size estimates) uses.
package db;

/** A node of the database tree: empty, a leaf value or a branch of named children, with a priority. */
public interface TreeNode extends Iterable<PolicyViolation> {
    boolean isEmpty();

    boolean isLeafNode();

    TreeNode getPriority();
}
