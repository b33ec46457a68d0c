/*
 * Tells a section header decoration which rows of the wine list start a new section and what their
 * header says, by reading the SECTION column of the list adapter's cursor at the asked row.
 * Section names pass through capitalizeFirst before they are compared or shown.
 */
package app.discovery;

import android.database.Cursor;
import android.text.TextUtils;

import app.decoration.SectionHeaderDecoration;
import com.soltator.databasemanager.vivinomodels.UserVintageUnified;

public class VintageSectionIndexer implements SectionHeaderDecoration.Callbacks {
    public final WineListFragment host;

    public VintageSectionIndexer(WineListFragment host) {
        this.host = host;
    }

    @Override
    public boolean isHeaderPosition(int itemPosition) {
        // -1 means no position, and such a row never gets a header.
        if (itemPosition == -1) {
            return false;
        }
        Cursor cursor = host.adapter.cursor;

        int oldPos = cursor.getPosition();

        cursor.moveToPosition(itemPosition);

        String header = cursor.getString(cursor.getColumnIndex(UserVintageUnified.CustomColumns.SECTION.name()));
        header = capitalizeFirst(header);
        String previousHeader = header;
        if (!cursor.isFirst()) {
            cursor.moveToPrevious();
            previousHeader = cursor.getString(cursor.getColumnIndex(UserVintageUnified.CustomColumns.SECTION.name()));
            cursor.moveToPosition(oldPos);
        }
        previousHeader = capitalizeFirst(previousHeader);

        // Row 0 always starts a section; e.g. sections red, red, white give headers at rows 0 and
        // 2 only.
        return (itemPosition == 0 || header == null || !header.equals(previousHeader));
    }

    @Override
    public int getHeaderLayoutId(int itemPosition) {
        return 0;
    }

    @Override
    public CharSequence getHeaderText(int itemPosition) {
        if (itemPosition == -1) {
            return "";
        }
        Cursor cursor = host.adapter.cursor;
        int oldPos = cursor.getPosition();

        cursor.moveToPosition(itemPosition);

        String name = cursor.getString(cursor.getColumnIndex(UserVintageUnified.CustomColumns.SECTION.name()));

        // Restores the cursor position the adapter had before this lookup.
        cursor.moveToPosition(oldPos);

        return capitalizeFirst(name);
    }

    public final String capitalizeFirst(String name) {
        // Null or empty names become "", and "white" becomes "White".
        return TextUtils.isEmpty(name) ? "" : name.substring(0, 1).toUpperCase() + (name.length() > 1 ? name.substring(1) : "");
    }
}
