/*
 * Supplies Markwon with the span for strong emphasis. Each call loads the medium font through the
 * application instance and wraps it in a custom typeface span.
 */
package app.util2;

import androidx.core.content.res.ResourcesCompat;

import com.soltator.CoreApplication;
import com.soltator.views.R;
import com.soltator.views.SpannableTextView;

import io.noties.markwon.MarkwonConfiguration;
import io.noties.markwon.RenderProps;
import io.noties.markwon.SpanFactory;

/**
 * Span factory of strong emphasis ("**bold**") in chapter Markdown: the app's medium font.
 */
public final class ScanningFragmentInjector implements SpanFactory {
    /**
     * One shared, stateless factory.
     */
    public static final ScanningFragmentInjector INSTANCE = new ScanningFragmentInjector();

    @Override
    public Object getSpans(MarkwonConfiguration configuration, RenderProps props) {
        // A new span object is made on every call, so no span instance is shared between rendered
        // ranges.
        return new SpannableTextView.CustomTypefaceSpan(ResourcesCompat.getFont(CoreApplication.instance, R.font.graphik_medium));
    }
}
