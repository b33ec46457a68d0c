package nodes;

/**
 * A node of a chapter's parsed content (an image, a text...): its first child is its content
 * (an image's VideoNode text, for one), the next node follows it at the same level.
 */
public class AdventureNode {
    public AdventureNode content;
    public AdventureNode next;

    /** Adds a child at the end of this node's children. */
    public void appendChild(AdventureNode child) {
        if (content == null) {
            content = child;
            return;
        }
        AdventureNode last = content;
        while (last.next != null) {
            last = last.next;
        }
        last.next = child;
    }
}
