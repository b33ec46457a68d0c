/*
 * Turns a tap on a taste search row into a selection callback. It reads the tapped row's table
 * name, id and name from the adapter's shared cursor and maps the table name to a SearchSection.
 * It then reports these, with the stored preference type if there is one, to the adapter's
 * listener.
 */
package app.market.adapters;

import android.view.View;

import app.core.DebouncedClickListener;
import search.SearchSection;
import app.ui.CursorRecyclerAdapter;
import com.soltator.databasemanager.vivinomodels.UserWinePreference;

public class TasteClickListener extends DebouncedClickListener {
    public final TasteSearchAdapter adapter;
    public final TasteSearchAdapter.TasteViewHolder holder;

    public TasteClickListener(TasteSearchAdapter adapter, TasteSearchAdapter.TasteViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onDebouncedClick(View v) {
        SearchSection section;
        // A negative position means the holder is not bound to an adapter row, so the tap is
        // ignored.
        if (holder.getBindingAdapterPosition() < 0) {
            return;
        }
        CursorRecyclerAdapter cursorRecyclerAdapter = adapter;
        int currentPosition = cursorRecyclerAdapter.cursor.getPosition();
        // Binding also uses this cursor, so its position is saved and restored around each read.
        cursorRecyclerAdapter.cursor.moveToPosition(holder.getBindingAdapterPosition());
        String tableName = cursorRecyclerAdapter.cursor.getString(1);
        cursorRecyclerAdapter.cursor.moveToPosition(currentPosition);
        switch (tableName) {
            case "REGION":
                section = SearchSection.REGION;
                break;
            case "GRAPE":
                section = SearchSection.GRAPE;
                break;
            // Any table name other than REGION or GRAPE is treated as a wine style.
            default:
                section = SearchSection.WINE_STYLE;
                break;
        }
        int positionbefore = adapter.cursor.getPosition();
        adapter.cursor.moveToPosition(holder.getBindingAdapterPosition());
        long id = adapter.cursor.getLong(2);
        String name = adapter.cursor.getString(3);
        adapter.cursor.moveToPosition(positionbefore);
        UserWinePreference preference = adapter.preferencesById.get(id);
        adapter.listener.onSelectionChanged(section, id, preference != null ? preference.getTypeOf() : null, name);
    }
}
