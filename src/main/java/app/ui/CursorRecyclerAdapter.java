package app.ui;

import android.database.Cursor;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView adapter over a database cursor: one row per cursor row, ids from the "_id"
 * column. Subclasses bind a row with the cursor moved to it.
 */
public abstract class CursorRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Cursor cursor;
    public boolean dataValid;
    public int rowIdColumn;

    public CursorRecyclerAdapter(Cursor cursor) {
        this.cursor = cursor;
        this.dataValid = cursor != null;
        this.rowIdColumn = dataValid ? cursor.getColumnIndex("_id") : -1;
    }

    /** Binds the row the cursor is on. */
    public abstract void onBindViewHolder(RecyclerView.ViewHolder holder, Cursor cursor);

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!dataValid) {
            throw new IllegalStateException("this should only be called when the cursor is valid");
        }
        if (!cursor.moveToPosition(position)) {
            throw new IllegalStateException("couldn't move cursor to position " + position);
        }
        onBindViewHolder(holder, cursor);
    }

    @Override
    public int getItemCount() {
        return dataValid && cursor != null ? cursor.getCount() : 0;
    }

    /**
     * The row's "_id" value. Moves the cursor to the row, which RecyclerView asks for (with stable
     * ids) just before it binds the row.
     */
    @Override
    public long getItemId(int position) {
        if (dataValid && cursor != null && rowIdColumn >= 0 && cursor.moveToPosition(position)) {
            return cursor.getLong(rowIdColumn);
        }
        return RecyclerView.NO_ID;
    }

    /** Replaces the cursor and closes the old one. */
    public void changeCursor(Cursor newCursor) {
        Cursor old = swapCursor(newCursor);
        if (old != null) {
            old.close();
        }
    }

    /** Replaces the cursor and returns the old one, not closed (null when it is the same). */
    public Cursor swapCursor(Cursor newCursor) {
        if (newCursor == cursor) {
            return null;
        }
        Cursor old = cursor;
        cursor = newCursor;
        if (newCursor != null) {
            rowIdColumn = newCursor.getColumnIndex("_id");
            dataValid = true;
        } else {
            rowIdColumn = -1;
            dataValid = false;
        }
        notifyDataSetChanged();
        return old;
    }
}
