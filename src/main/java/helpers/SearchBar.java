package helpers;

import androidx.appcompat.widget.SearchView;

/**
 * A search bar on a SearchView: the query goes to the listener as it changes and when submitted.
 */
public class SearchBar implements SearchView.OnQueryTextListener {

    /** Told the bar's query. */
    public interface QueryListener {
        void onQueryChanged(String query);
    }

    public final SearchView searchView;
    public final QueryListener listener;

    public SearchBar(SearchView searchView, QueryListener listener) {
        this.searchView = searchView;
        this.listener = listener;
        searchView.setOnQueryTextListener(this);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        listener.onQueryChanged(query);
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        listener.onQueryChanged(newText);
        return true;
    }
}
