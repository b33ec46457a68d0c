package decorations;

import android.text.SpannableString;

import com.soltator.models.ColorSet;

/**
 * The section header decoration of the taste search lists (country headers), with its header
 * callback form (see SectionHeaderDecoration for the drawing).
 */
public class StickyHeaderDecoration extends SectionHeaderDecoration {

    /** Headers by start rows, texts, icons and colours. */
    public interface HeaderProvider {
        boolean isHeader(int position);

        SpannableString getHeaderText(int position);

        int getHeaderIcon(int position);

        ColorSet getHeaderColorSet(int position);
    }

    public StickyHeaderDecoration(int headerHeight, boolean sticky, final HeaderProvider provider, int headerLayoutId) {
        super(headerHeight, sticky, new Source() {
            public boolean isStart(int p) { return provider.isHeader(p); }
            public CharSequence title(int p) { return provider.getHeaderText(p); }
            public int icon(int p) { return provider.getHeaderIcon(p); }
            public int offset(int p) { return 0; }
            public ColorSet colors(int p) { return provider.getHeaderColorSet(p); }
        }, headerLayoutId);
    }
}
