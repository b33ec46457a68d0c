// Stand-in for Firebase Realtime Database internals (its snapshot node tree; firebase-database is not served by
// Maven Central). Only the members that app.util.AppUtils (node size estimates) uses.
package db;

/** A leaf holding a String. */
public class StringLeaf extends ImageSaver {
    public final String value;

    public StringLeaf(String value, TreeNode priority) {
        super(priority);
        this.value = value;
    }

    @Override
    public Object getValue() {
        return value;
    }
}
