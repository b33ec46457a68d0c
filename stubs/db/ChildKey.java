// Stand-in for Firebase Realtime Database internals (its snapshot node tree; firebase-database is not served by
// Maven Central). Only the members that app.util.AppUtils (node size estimates) uses.
package db;

/** The name of a child under a branch. */
public final class ChildKey {
    public final String name;

    public ChildKey(String name) {
        this.name = name;
    }
}
