package search;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of a search results area: its root and the results list.
 */
public final class SearchResultsBinding {
    public final View root;
    public final RecyclerView results;

    public SearchResultsBinding(View root, RecyclerView results) {
        this.root = root;
        this.results = results;
    }
}
