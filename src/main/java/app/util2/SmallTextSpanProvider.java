package app.util2;

import android.content.Context;

import androidx.core.content.res.ResourcesCompat;

import com.soltator.views.R;
import com.soltator.views.SpannableTextView;

import java.util.Collection;
import java.util.Collections;

/**
 * Handles only the "small" tag: it gets the regular font at the small text size, and any other
 * node gets null.
 */
public class SmallTextSpanProvider extends fr.h_2 {
    public Context context;

    public SmallTextSpanProvider(Context context) {
        this.context = context;
    }

    @Override
    public Collection<String> b() {
        return Collections.singleton("small");
    }

    @Override
    public Object d(xq.f_2 scope, y0.e_2 state, br.d_2 nodePath) {
        if("small".equals(nodePath.name())) {
            return new SpannableTextView.CustomTypefaceSpan(ResourcesCompat.getFont(context, R.font.graphik_regular), context.getResources().getDimension(R.dimen.small_text_size));
        }

        return null;
    }
}
