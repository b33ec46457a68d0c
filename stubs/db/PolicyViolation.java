// Stand-in for Firebase Realtime Database internals (its snapshot node tree; firebase-database is not served by
// Maven Central). Only the members that app.util.AppUtils (node size estimates) uses.
package db;

/** One child of a branch: its key and its node. */
public final class PolicyViolation {
    public final ChildKey key;
    public final TreeNode node;

    public PolicyViolation(ChildKey key, TreeNode node) {
        this.key = key;
        this.node = node;
    }
}
