/*
 * A Markwon HTML tag handler for <small>: it renders the text with the graphik_regular font at the
 * small_text_size dimension, wrapped in a CustomTypefaceSpan.
 */
package app.util2;

import android.content.Context;

import androidx.core.content.res.ResourcesCompat;

import com.soltator.views.R;
import com.soltator.views.SpannableTextView;

import java.util.Collection;
import java.util.Collections;

import io.noties.markwon.MarkwonConfiguration;
import io.noties.markwon.RenderProps;
import io.noties.markwon.html.HtmlTag;
import io.noties.markwon.html.tag.SimpleTagHandler;

public class SmallTextSpanProvider extends SimpleTagHandler {
    public Context context;

    public SmallTextSpanProvider(Context context) {
        this.context = context;
    }

    @Override
    public Collection<String> supportedTags() {
        return Collections.singleton("small");
    }

    @Override
    public Object getSpans(MarkwonConfiguration scope, RenderProps state, HtmlTag nodePath) {
        // Only "small" is registered in supportedTags, so this check normally passes; any other
        // tag gets null and no span.
        if("small".equals(nodePath.name())) {
            // getDimension returns the size already converted to pixels for the current display.
            return new SpannableTextView.CustomTypefaceSpan(ResourcesCompat.getFont(context, R.font.graphik_regular), context.getResources().getDimension(R.dimen.small_text_size));
        }

        return null;
    }
}
