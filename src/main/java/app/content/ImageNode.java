package app.content;

import nodes.AdventureNode;

/**
 * An image in a chapter's content; its {@code content} may be a {@link VideoNode} when the image
 * stands for a video.
 */
public class ImageNode extends AdventureNode {
    /** The image address (may carry its size, as in "800x600.jpg"). */
    public String url;
}
