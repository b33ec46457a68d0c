package app.listitems;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * One row of a list of mixed rows (ListView): it makes its own view and says its type.
 */
public interface ListItem {
    /** The row's type, from 0 to getViewTypeCount() - 1 (0: a plain row). */
    default int getViewType() {
        return 0;
    }

    int getViewTypeCount();

    boolean isEnabled();

    View getView(LayoutInflater inflater, View convertView, ViewGroup parent);
}
