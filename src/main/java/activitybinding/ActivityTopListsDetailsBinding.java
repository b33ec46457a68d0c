package activitybinding;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import android.widget.LinearLayout;

import com.google.android.material.appbar.AppBarLayout;

import fabbinding.FabLayoutBinding;
import headerbinding.TopListHeaderBinding;

/**
 * The views of the top list screen (activity_top_lists_details): app bar, toolbar, floating
 * action menu, the content area that holds the list fragment, and the list header.
 */
public class ActivityTopListsDetailsBinding {
    public final CoordinatorLayout root;
    public final AppBarLayout appBar;
    public final FabLayoutBinding fabLayout;
    public final LinearLayout contentLayout;
    public final Toolbar toolbar;
    public final TopListHeaderBinding header;

    public ActivityTopListsDetailsBinding(CoordinatorLayout root, AppBarLayout appBar, FabLayoutBinding fabLayout,
                                          LinearLayout contentLayout, Toolbar toolbar, TopListHeaderBinding header) {
        this.root = root;
        this.appBar = appBar;
        this.fabLayout = fabLayout;
        this.contentLayout = contentLayout;
        this.toolbar = toolbar;
        this.header = header;
    }

    public CoordinatorLayout getRoot() {
        return root;
    }
}
