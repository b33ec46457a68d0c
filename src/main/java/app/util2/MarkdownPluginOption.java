package app.util2;

import android.text.method.LinkMovementMethod;

/**
 * The movement method of the chapter Markdown text views: makes the links in the text (among them
 * the video links of images) tappable.
 */
public class MarkdownPluginOption extends LinkMovementMethod {
}
