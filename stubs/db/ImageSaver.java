// Stand-in for Firebase Realtime Database internals (its snapshot node tree; firebase-database is not served by
// Maven Central). Only the members that app.util.AppUtils (node size estimates) uses.
package db;

import java.util.Collections;
import java.util.Iterator;

/** A leaf node: one value and a priority (the empty node when it has none). */
public abstract class ImageSaver implements TreeNode {
    public final TreeNode priority;

    protected ImageSaver(TreeNode priority) {
        this.priority = priority == null ? EmptyNode.INSTANCE : priority;
    }

    public abstract Object getValue();

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public boolean isLeafNode() {
        return true;
    }

    @Override
    public TreeNode getPriority() {
        return priority;
    }

    @Override
    public Iterator<PolicyViolation> iterator() {
        return Collections.<PolicyViolation>emptyList().iterator();
    }
}
