package app.util2;

import com.soltator.databasemanager.othermodels.FlavorGroup;
import com.soltator.restmanager.vivinomodels.FlavorKeywordAndGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Where the flavour words found in a review text stand: each whole-word occurrence of a matched
 * keyword (any case), with its flavour group for the colour (SpanApplier draws them).
 */
public final class FlavorSpans {

    private FlavorSpans() {
    }

    /** One flavour word in the text: [start, end) and its group. */
    public static class Span {
        public final int start;
        public final int end;
        public final FlavorGroup category;

        public Span(int start, int end, FlavorGroup category) {
            this.start = start;
            this.end = end;
            this.category = category;
        }
    }

    /** Every whole-word occurrence in the text of the matched keywords. */
    public static List<Span> find(CharSequence text, List<FlavorKeywordAndGroup> matches) {
        List<Span> spans = new ArrayList<>();
        if (text == null || matches == null) {
            return spans;
        }
        String lower = text.toString().toLowerCase(Locale.getDefault());
        for (FlavorKeywordAndGroup match : matches) {
            if (match.flavorKeyword == null || match.flavorKeyword.name == null || match.flavorKeyword.name.isEmpty()) {
                continue;
            }
            String word = match.flavorKeyword.name.toLowerCase(Locale.getDefault());
            int from = 0;
            int index;
            while ((index = lower.indexOf(word, from)) != -1) {
                int end = index + word.length();
                if (isBoundary(lower, index - 1) && isBoundary(lower, end)) {
                    spans.add(new Span(index, end, match.flavorGroup));
                }
                from = end;
            }
        }
        return spans;
    }

    private static boolean isBoundary(String text, int index) {
        return index < 0 || index >= text.length() || !Character.isLetterOrDigit(text.charAt(index));
    }
}
