package kp;

import android.text.SpannableString;

import com.soltator.models.ColorSet;

/**
 * The section header decoration of the style browser and the taste search list, with their two
 * callback forms (see decorations.SectionHeaderDecoration for the drawing).
 */
public class SectionHeaderDecoration extends decorations.SectionHeaderDecoration {

    /** Sections by start rows, titles and colours (the id is the section's number). */
    public interface SectionCallbacks {
        int getSectionId(int position);

        boolean isSectionStart(int position);

        SpannableString getSectionTitle(int position);

        ColorSet getSectionColor(int position);
    }

    /** Sections by start rows, titles and icons. */
    public interface SectionCallback {
        boolean isSectionHeader(int itemPosition);

        CharSequence getSectionHeader(int itemPosition);

        int getSectionIcon(int itemPosition);
    }

    public SectionHeaderDecoration(int headerHeight, boolean sticky, final SectionCallbacks callbacks, int headerLayoutId) {
        super(headerHeight, sticky, new Source() {
            public boolean isStart(int p) { return callbacks.isSectionStart(p); }
            public CharSequence title(int p) { return callbacks.getSectionTitle(p); }
            public int icon(int p) { return 0; }
            public int offset(int p) { return 0; }
            public ColorSet colors(int p) { return callbacks.getSectionColor(p); }
        }, headerLayoutId);
    }

    public SectionHeaderDecoration(int headerHeight, boolean sticky, SectionCallback callback, int headerLayoutId) {
        super(headerHeight, sticky, callback, headerLayoutId);
    }
}
