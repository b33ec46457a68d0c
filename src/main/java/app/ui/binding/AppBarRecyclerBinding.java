/*
 * Holds the views of a screen with a coordinator root, an app bar with a toolbar, a search results
 * section and a recycler list, so callers reach each view through a final field instead of looking
 * it up again.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import search.SearchResultsBinding;

public final class AppBarRecyclerBinding {

    public final CoordinatorLayout root;

    public final AppBarLayout appBar;

    public final SearchResultsBinding content;

    public final RecyclerView recyclerView;

    public final Toolbar toolbar;

    /**
     * Each stored field keeps the reference passed here unchanged and unchecked, so a null
     * argument stays null until a caller uses that field.
     */
    public AppBarRecyclerBinding(final CoordinatorLayout root, final AppBarLayout appBar,
        final CoordinatorLayout coordinatorLayout, final SearchResultsBinding content,
        final View predicateView, final View splitterView,
        final RecyclerView recyclerView, final Toolbar toolbar,
        final ImageView keyImageView) {
        this.root = root;
        this.appBar = appBar;
        this.content = content;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }
}
