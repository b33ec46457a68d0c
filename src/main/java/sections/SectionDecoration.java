package sections;

import android.text.SpannableString;

import com.soltator.models.ColorSet;

/**
 * The section headers of the profile's top-styles list, as the header provider describes them
 * (drawn by app.decorations.HeaderItemDecoration).
 */
public final class SectionDecoration {

    private SectionDecoration() {
    }

    /** Sections by start rows, titles, colours and section numbers. */
    public interface SectionCallback {
        boolean shouldShowHeader(int position);

        SpannableString getSectionHeader(int position);

        ColorSet getSectionColor(int position);

        int getSectionId(int position);
    }
}
