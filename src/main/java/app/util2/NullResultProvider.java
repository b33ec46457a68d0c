/*
 * A Markwon span factory that always returns null, so a node rendered with it gets no span;
 * INSTANCE is the shared instance.
 */
package app.util2;

import io.noties.markwon.MarkwonConfiguration;
import io.noties.markwon.RenderProps;
import io.noties.markwon.SpanFactory;

public final class NullResultProvider implements SpanFactory {
    public static final NullResultProvider INSTANCE = new NullResultProvider();

    @Override
    public final Object getSpans(MarkwonConfiguration scope, RenderProps state) {
        return null;
    }
}
