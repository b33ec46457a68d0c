// Stand-in for Firebase Realtime Database internals (its snapshot node tree; firebase-database is not served by
// Maven Central). Only the members that app.util.AppUtils (node size estimates) uses.
package db;

import java.util.Collections;
import java.util.Iterator;

/** The empty node (no value, no children, no priority). */
public final class EmptyNode implements TreeNode {
    public static final EmptyNode INSTANCE = new EmptyNode();

    private EmptyNode() {
    }

    @Override
    public boolean isEmpty() {
        return true;
    }

    @Override
    public boolean isLeafNode() {
        return false;
    }

    @Override
    public TreeNode getPriority() {
        return this;
    }

    @Override
    public Iterator<PolicyViolation> iterator() {
        return Collections.<PolicyViolation>emptyList().iterator();
    }
}
