package app.util2;

import androidx.core.content.res.ResourcesCompat;

import com.soltator.CoreApplication;
import com.soltator.views.R;
import com.soltator.views.SpannableTextView;

import io.noties.markwon.MarkwonConfiguration;
import io.noties.markwon.RenderProps;
import io.noties.markwon.SpanFactory;
import io.noties.markwon.core.CoreProps;
import io.noties.markwon.core.spans.HeadingSpan;

/**
 * Span factory of headings in chapter Markdown: the theme's heading size for the level, in the
 * app's medium font.
 */
public final class BaseSpanProvider implements SpanFactory {
    public static final BaseSpanProvider INSTANCE = new BaseSpanProvider();

    @Override
    public Object getSpans(MarkwonConfiguration configuration, RenderProps props) {
        return new Object[]{
                new HeadingSpan(configuration.theme(), CoreProps.HEADING_LEVEL.require(props)),
                new SpannableTextView.CustomTypefaceSpan(ResourcesCompat.getFont(CoreApplication.instance, R.font.graphik_medium))
        };
    }
}
