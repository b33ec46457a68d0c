/*
 * Runnable that restyles review text in place. While holding the fragment's monitor, it strips
 * existing mention spans, gives each flavor match a medium typeface and its category color, then
 * re-adds mention highlighting. Spans are applied in list order, and the work stops early once the
 * fragment has lost its activity.
 */
package app.discovery;

import android.text.Editable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.soltator.fragments.DecimalReviewFragment;
import com.soltator.views.SpannableTextView;

import java.util.List;

import app.util2.FlavorSpans;
import app.util2.MentionHelper;

import soltator.web.app.R;

/**
 * Applies font and color spans for the matched flavor words to the review text.
 */
public final class SpanApplier implements Runnable {
    public final DecimalReviewFragment fragment;
    public final Editable text;
    public final List spans;
    public final long[] timestamps;

    @Override
    public final void run() {
        synchronized (fragment) {
            MentionHelper.getInstance().removeMentionSpans(text);
            // Each list element must be a FlavorSpans.Span. A failure on one element, including a
            // bad cast or an unresolvable color resource, drops only that element.
            for (int i = 0; i < spans.size(); i++) {
                try {
                    FlavorSpans.Span span = (FlavorSpans.Span) spans.get(i);
                    // Stop once the fragment is no longer attached.
                    if (fragment.getActivity() == null) {
                        break;
                    }
                    // The exclusive-exclusive flags keep text typed right at either edge outside
                    // the style. A span with start 4 and end 9 styles characters 4 through 8.
                    text.setSpan(new SpannableTextView.CustomTypefaceSpan(androidx.core.content.res.ResourcesCompat.getFont(fragment.getActivity().getBaseContext(),
                            R.font.graphik_medium)), span.start, span.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    text.setSpan(new ForegroundColorSpan(fragment.getResources().getColor(span.category.getColorResourceId())),
                            span.start, span.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (Exception e) {
                    // A span that cannot be applied is skipped.
                }
            }
            // Mentions are highlighted last, so they sit on top of the flavor styling.
            MentionHelper.getInstance().highlightMentions(fragment.getContext(), text);
        }
        System.currentTimeMillis();
        long start = timestamps[0];
    }

    public SpanApplier(DecimalReviewFragment fragment, Editable text, List spans, long[] timestamps) {
        this.fragment = fragment;
        this.text = text;
        this.spans = spans;
        this.timestamps = timestamps;
    }
}
