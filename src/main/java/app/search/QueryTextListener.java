package app.search;

/**
 * A page of the search screen: told each (debounced) query typed while it shows, and when the
 * search closes.
 */
public interface QueryTextListener {
    void onQueryTextChange(String query);

    /** The search was closed; nothing to do by default. */
    default void onSearchDismissed() {
    }
}
