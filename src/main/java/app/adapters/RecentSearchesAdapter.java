/*
 * Reads the search history once, in the constructor, newest first by creation time with the id
 * breaking ties. It keeps up to ten distinct trimmed queries. A LinkedHashSet drops repeats while
 * keeping the first, newest, order. The list is not reloaded after that, and a tap hands the query
 * at the tapped row to the Listener.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.WineSearchHistory;
import com.soltator.databasemanager.vivinomodels.WineSearchHistoryDao;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import database.DaoProvider;

/**
 * The user's recent wine searches (newest first, each query once); a tap searches it again.
 */
public class RecentSearchesAdapter extends RecyclerView.Adapter<RecentSearchesAdapter.Holder> {
    /**
     * Upper bound on the number of distinct queries kept.
     */
    public static final int MAX_SEARCHES = 10;

    /** Told which recent query was picked. */
    public interface Listener {
        void onRecentSearchSelected(String query);
    }

    public final Listener listener;
    public final List<String> queries = new ArrayList<>();

    public RecentSearchesAdapter(Listener listener) {
        this.listener = listener;
        Set<String> seen = new LinkedHashSet<>();
        // The greenDAO list() call runs synchronously on the thread that builds the adapter and
        // loads every history row before the cut-off is applied.
        List<WineSearchHistory> history = DaoProvider.getWineSearchHistoryDao().queryBuilder()
                .orderDesc(WineSearchHistoryDao.Properties.Created_at, WineSearchHistoryDao.Properties.Id).list();
        for (WineSearchHistory entry : history) {
            String text = entry.getText();
            // Text is trimmed before the duplicate check, so "merlot " and "merlot" count as one
            // query. Null or whitespace-only text is skipped.
            if (text != null && !text.trim().isEmpty()) {
                seen.add(text.trim());
            }
            // Checked after every entry, so the loop stops as soon as the tenth distinct query is
            // added. Repeats do not count toward the ten, so 15 rows with 3 repeats still yield 10
            // queries.
            if (seen.size() >= MAX_SEARCHES) {
                break;
            }
        }
        queries.addAll(seen);
    }

    @Override
    public int getItemCount() {
        return queries.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        Holder holder = new Holder(view);
        view.setOnClickListener(v -> {
            // Reads the current position at tap time; NO_POSITION during a layout change is
            // ignored.
            int position = holder.getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                listener.onRecentSearchSelected(queries.get(position));
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.text.setText(queries.get(position));
    }

    /** One recent query. */
    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView text;

        public Holder(View itemView) {
            super(itemView);
            text = itemView.findViewById(android.R.id.text1);
        }
    }
}
