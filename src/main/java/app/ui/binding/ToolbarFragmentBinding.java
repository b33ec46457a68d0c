/*
 * Holds the views of a screen hosting a fragment under a toolbar: a coordinator root, a button, a
 * FragmentContainerView and the toolbar.
 */
package app.ui.binding;

import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.appbar.AppBarLayout;

public final class ToolbarFragmentBinding {

    public final CoordinatorLayout root;

    public final Button button;

    /**
     * Fragments are placed into this container through a FragmentManager by its view id; the
     * binding only holds the reference.
     */
    public final FragmentContainerView fragmentContainer;

    public final Toolbar toolbar;

    public ToolbarFragmentBinding(final CoordinatorLayout root, final AppBarLayout appBarLayout,
        final CoordinatorLayout coordinatorLayout,
        final Button detailView, final FragmentContainerView fragmentContainer,
        final Toolbar toolbar) {
        this.root = root;
        this.button = detailView;
        this.fragmentContainer = fragmentContainer;
        this.toolbar = toolbar;
    }
}
