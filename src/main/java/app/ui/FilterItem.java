package app.ui;

import android.graphics.drawable.Drawable;

/**
 * One option of a sort and filter section: its id (a number or a code), how many wines have it,
 * its icon (a drawable, or a drawable resource), whether it is checked, and its title.
 */
public class FilterItem {
    public final Object id;
    public final int count;
    public final Drawable icon;
    public final Integer iconRes;
    public boolean checked;
    public final String title;

    public FilterItem(Object id, int count, Integer iconRes, boolean checked, String title) {
        this.id = id;
        this.count = count;
        this.icon = null;
        this.iconRes = iconRes;
        this.checked = checked;
        this.title = title;
    }

    public FilterItem(Object id, int count, Drawable icon, boolean checked, String title) {
        this.id = id;
        this.count = count;
        this.icon = icon;
        this.iconRes = null;
        this.checked = checked;
        this.title = title;
    }
}
