/*
 * Supplies section headers, titles and icons for the taste profile search results by reading the
 * results adapter's cursor. A row starts a section when its type maps to a different title from
 * the row before. Each lookup moves that shared cursor to the asked row and then moves it back to
 * where it was.
 */
package app.clicklisteners;

import android.database.Cursor;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.marketsection.R;
import com.soltator.marketsection.activities.TasteProfileSearchActivity;
import kp.SectionHeaderDecoration;

public class StyleSectionAdapter implements SectionHeaderDecoration.SectionCallback {
    public final TasteProfileSearchActivity activity;

    public StyleSectionAdapter(TasteProfileSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isSectionHeader(int itemPosition) {
        // NO_POSITION (-1) means the item is not bound to a row, so it never starts a section.
        if (itemPosition == RecyclerView.NO_POSITION) return false;
        Cursor cursor = activity.resultsAdapter.cursor;
        int position = cursor.getPosition();
        cursor.moveToPosition(itemPosition);
        String title = getSectionTitle(cursor);
        String previousTitle = title;
        // For the first row previousTitle stays equal to title, and the position check below still
        // reports a header.
        if (!cursor.isFirst()) {
            cursor.moveToPrevious();
            previousTitle = getSectionTitle(cursor);
            cursor.moveToPosition(position);
        }
        // For example, rows of type GRAPE, GRAPE, REGION give headers at positions 0 and 2,
        // because row 1 has the same title as row 0.
        return itemPosition == 0 || !title.equals(previousTitle);
    }

    @Override
    public CharSequence getSectionHeader(int itemPosition) {
        // An unbound item gets an empty header.
        if (itemPosition == RecyclerView.NO_POSITION) return "";
        Cursor cursor = activity.resultsAdapter.cursor;
        int position = cursor.getPosition();
        cursor.moveToPosition(itemPosition);
        String sectionTitle = getSectionTitle(cursor);
        cursor.moveToPosition(position);
        return sectionTitle;
    }

    /**
     * Column 1 holds the row type. The caller must already have moved the cursor to the wanted
     * row.
     */
    public final String getSectionTitle(Cursor cursor) {
        String type = cursor.getString(1);
        // Search results use the plain category titles; otherwise the "popular" variants are shown.
        boolean searching = activity.resultsAdapter.filtering;
        int resource;
        // Wine styles and unknown types share the style title
        switch (type) {
            case "GRAPE":
                resource = searching ? R.string.Grapes : R.string.popular_grapes;
                break;
            case "REGION":
                resource = searching ? R.string.regions : R.string.popular_regions;
                break;
            default:
                resource = searching ? R.string.styles : R.string.popular_styles;
                break;
        }
        // Because titles come from string resources and depend on the filtering flag, the same
        // type can read differently in search and browse mode.
        return activity.getString(resource);
    }

    @Override
    public int getSectionIcon(int itemPosition) {
        // An unbound item gets 0, which is not a valid resource id.
        if (itemPosition == RecyclerView.NO_POSITION) return 0;
        Cursor cursor = activity.resultsAdapter.cursor;
        int position = cursor.getPosition();
        cursor.moveToPosition(itemPosition);
        String type = cursor.getString(1);
        int resource;
        // Wine styles and unknown types share the category icon
        switch (type) {
            case "GRAPE":
                resource = R.drawable.ic_grape_fill_16;
                break;
            case "REGION":
                resource = R.drawable.ic_location_fill_16;
                break;
            default:
                resource = R.drawable.ic_category_fill_16;
                break;
        }
        // The cursor is moved back after the lookup so that the adapter finds it where it was.
        cursor.moveToPosition(position);
        return resource;
    }
}
