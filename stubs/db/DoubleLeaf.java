// Stand-in for Firebase Realtime Database internals (its snapshot node tree; firebase-database is not served by
// Maven Central). Only the members that app.util.AppUtils (node size estimates) uses.
package db;

/** A leaf holding a Double. */
public class DoubleLeaf extends ImageSaver {
    public final Double value;

    public DoubleLeaf(Double value, TreeNode priority) {
        super(priority);
        this.value = value;
    }

    @Override
    public Object getValue() {
        return value;
    }
}
