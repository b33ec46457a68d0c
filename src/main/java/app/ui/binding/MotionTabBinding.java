/*
 * Wraps the views of two different layouts behind one type: a tabbed coordinator screen with app
 * bar, action button, frame, pager, toolbar and tabs, or a screen with a search section,
 * guideline, motion layout, chip and page state. The constructor used sets variant to 0 or 1.
 * Apart from root, every field is an Object whose runtime type follows that variant, so callers
 * read variant before casting.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.chip.Chip;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.google.android.play.core.assetpacks.j1_2;
import com.soltator.views.CustomViewPager;

import pages.PageState;

public final class MotionTabBinding {

    /**
     * Set to 0 by the tabbed constructor and to 1 by the search constructor; nothing else assigns
     * it.
     */
    public final int variant;

    public final CoordinatorLayout root;

    public final Object appBar;

    public final Object fab;

    public final Object frame;

    public final Object pager;

    public final Object coordinator;

    public final Object toolbar;

    public final Object tabs;

    // CoordinatorLayout, AppBarLayout, FloatingActionButton, FrameLayout, CustomViewPager, CoordinatorLayout, Toolbar, TabLayout
    public MotionTabBinding(final CoordinatorLayout root, final AppBarLayout appBarLayout,
        final FloatingActionButton fab, final FrameLayout frameLayout,
        final CustomViewPager viewPager, final CoordinatorLayout coordinatorLayout,
        final Toolbar toolbar, final TabLayout tabLayout) {
        this.variant = 0;
        this.root = root;
        this.appBar = appBarLayout;
        this.fab = fab;
        this.frame = frameLayout;
        this.pager = viewPager;
        this.coordinator = coordinatorLayout;
        this.toolbar = toolbar;
        this.tabs = tabLayout;
    }

    /**
     * Both cases return the same root field, so the result never depends on variant; the default
     * label shares case 0's branch.
     */
    public CoordinatorLayout getRoot() {
        switch (variant) {
            default:
            case 0:
                return root;
            case 1:
                return root;
        }
    }

    // CoordinatorLayout, SearchBinding, Guideline, MotionLayout, Chip, PageState, View, j1_2
    public MotionTabBinding(final CoordinatorLayout root, final SearchBinding searchBinding,
        final Guideline guidelineView, final MotionLayout titleView,
        final Chip detailView, final PageState totalProgressBar,
        final View frameLayout, final j1_2 dividerContainer) {
        // Here fields hold values unrelated to their names: coordinator holds the SearchBinding,
        // appBar the Guideline and toolbar a plain View, so casting toolbar to Toolbar in this
        // variant throws ClassCastException.
        this.variant = 1;
        this.root = root;
        this.coordinator = searchBinding;
        this.appBar = guidelineView;
        this.fab = titleView;
        this.frame = detailView;
        this.pager = totalProgressBar;
        this.toolbar = frameLayout;
        this.tabs = dividerContainer;
    }
}
