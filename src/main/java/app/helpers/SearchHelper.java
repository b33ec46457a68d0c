package app.helpers;

import androidx.recyclerview.widget.RecyclerView;

import app.listeners.SearchTextProvider;

/**
 * The search row of the find-friends list: shows what is being searched for and can dismiss the
 * search (Listener, normally the screen that owns the search field).
 */
public class SearchHelper {
    /** The owner of the search field. */
    public interface Listener extends SearchTextProvider {
        void onSearchDismissed();
    }

    public final RecyclerView.Adapter<?> adapter;
    public Listener listener;

    public SearchHelper(RecyclerView.Adapter<?> adapter) {
        this.adapter = adapter;
    }

    /** The text being searched for, "" when none. */
    public String getSearchText() {
        return listener != null ? listener.getSearchText() : "";
    }

    /** Ends the search (the owner clears its field). */
    public void dismiss() {
        if (listener != null) {
            listener.onSearchDismissed();
        }
    }
}
