// Stand-in for Firebase Realtime Database internals (its snapshot node tree; firebase-database is not served by
// Maven Central). Only the members that app.util.AppUtils (node size estimates) uses.
package db;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** A branch: its children by key name, in key order, and a priority. */
public class BranchNode implements TreeNode {
    public final TreeMap<String, TreeNode> children;
    public final TreeNode priority;

    public BranchNode(Map<String, TreeNode> children, TreeNode priority) {
        this.children = new TreeMap<>(children);
        this.priority = priority == null ? EmptyNode.INSTANCE : priority;
    }

    @Override
    public boolean isEmpty() {
        return children.isEmpty();
    }

    @Override
    public boolean isLeafNode() {
        return false;
    }

    @Override
    public TreeNode getPriority() {
        return priority;
    }

    @Override
    public Iterator<PolicyViolation> iterator() {
        List<PolicyViolation> list = new ArrayList<>();
        for (Map.Entry<String, TreeNode> entry : children.entrySet()) {
            list.add(new PolicyViolation(new ChildKey(entry.getKey()), entry.getValue()));
        }
        return list.iterator();
    }
}
