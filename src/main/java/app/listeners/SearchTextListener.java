package app.listeners;

/**
 * A list that filters its rows by the text typed in a search field.
 */
public interface SearchTextListener {
    void onQueryTextChange(String query);
}
