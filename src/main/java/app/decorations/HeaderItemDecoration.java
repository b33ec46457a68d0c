/*
 * Adapts a SectionDecoration.SectionCallback to the Source its superclass reads: section starts,
 * titles and colors come from the callback.
 */
package app.decorations;

import com.soltator.models.ColorSet;

import sections.SectionDecoration;

/**
 * Section headers described by a SectionDecoration.SectionCallback (drawn as
 * decorations.SectionHeaderDecoration draws them).
 */
public class HeaderItemDecoration extends decorations.SectionHeaderDecoration {

    public HeaderItemDecoration(int headerHeight, boolean sticky, final SectionDecoration.SectionCallback callback) {
        super(headerHeight, sticky, new Source() {
            public boolean isStart(int p) { return callback.shouldShowHeader(p); }
            public CharSequence title(int p) { return callback.getSectionHeader(p); }
            // No header here gets an icon or an offset; both are answered with 0.
            public int icon(int p) { return 0; }
            public int offset(int p) { return 0; }
            public ColorSet colors(int p) { return callback.getSectionColor(p); }
        }, 0);
    }
}
