/*
 * One shared factory that turns each emphasis node into a new italic StyleSpan and ignores the
 * configuration and props.
 */
package app.util2;

import android.graphics.Typeface;
import android.text.style.StyleSpan;

import io.noties.markwon.MarkwonConfiguration;
import io.noties.markwon.RenderProps;
import io.noties.markwon.SpanFactory;

/**
 * Span factory of emphasis ("*italic*") in chapter Markdown.
 */
public final class ProfileLinkRenderer implements SpanFactory {
    public static final ProfileLinkRenderer INSTANCE = new ProfileLinkRenderer();

    @Override
    public Object getSpans(MarkwonConfiguration configuration, RenderProps props) {
        // A new span on each call, so no span object is shared between texts.
        return new StyleSpan(Typeface.ITALIC);
    }
}
