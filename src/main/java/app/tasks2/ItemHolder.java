/*
 * Records the values bound to a SQLite program in a plain list instead of executing anything, so
 * UiTask can pass them on to a query listener. Bind indexes start at 1, as in SQLite, and close
 * does nothing.
 */
package app.tasks2;

import androidx.sqlite.db.SupportSQLiteProgram;

import java.util.ArrayList;
import java.util.List;

public final class ItemHolder implements SupportSQLiteProgram {
    public List<Object> items = new ArrayList<>();

    /** Keeps the value bound at a 1-based index, padding the list with nulls up to it. */
    private void keep(int index, Object value) {
        // Index 3 on an empty list adds three nulls and then sets position 2. Gaps look the same
        // as bindNull.
        int position = index - 1;
        while (items.size() <= position) {
            items.add(null);
        }
        items.set(position, value);
    }

    @Override
    public void bindNull(int index) {
        keep(index, null);
    }

    @Override
    public void bindLong(int index, long value) {
        keep(index, value);
    }

    @Override
    public void bindDouble(int index, double value) {
        keep(index, value);
    }

    @Override
    public void bindString(int index, String value) {
        keep(index, value);
    }

    @Override
    public void bindBlob(int index, byte[] value) {
        keep(index, value);
    }

    @Override
    public void clearBindings() {
        items.clear();
    }

    @Override
    public void close() {
    }
}
