package app.content;

import nodes.AdventureNode;

/**
 * The text held by an image node of a chapter's content; a value of the form "vid &lt;url&gt;"
 * names the video the image opens.
 */
public class VideoNode extends AdventureNode {
    public String value;
}
