/*
 * Resizes the search input on each global layout pass so it fills the height left over in the
 * scroll area. The space is the scroll view's height minus the pager root's height minus the
 * input's top margin. The input's height and max height are set to that space through a
 * ConstraintSet, but only when it exceeds 100 pixels; otherwise the layout is left as it is.
 */
package app.discovery;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.core.widget.NestedScrollView;

import app.ui.binding.SearchBinding;
import com.soltator.fragments.DecimalReviewFragment;
import pages.PageState;

public final class ResizeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final DecimalReviewFragment fragment;

    @Override
    public final void onGlobalLayout() {
        int height = ((SearchBinding) fragment.binding.coordinator).scroll.getHeight();
        int height2 = ((NestedScrollView) ((PageState) fragment.binding.pager).root).getHeight();
        ViewGroup.LayoutParams layoutParams = ((SearchBinding) fragment.binding.coordinator).input.getLayoutParams();
        int topMargin = 0;
        // Layout params without margins count as a top margin of 0.
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            topMargin = ((ViewGroup.MarginLayoutParams) layoutParams).topMargin;
        }
        androidx.constraintlayout.widget.ConstraintSet constraintSet = new androidx.constraintlayout.widget.ConstraintSet();
        // Cloning copies the current constraints of the root, so applying the set changes only the
        // input's height and keeps everything else.
        constraintSet.clone(((SearchBinding) fragment.binding.coordinator).root);
        // Example: scroll 1200, pager root 900, top margin 40 gives 260, which is above 100, so
        // the input gets a height and a max height of 260; a result of 100 or less leaves it
        // alone.
        int remaining = (height - height2) - topMargin;
        // Give the input the space left below the scroll view once it is large enough
        if (remaining > 100) {
            constraintSet.constrainHeight(((SearchBinding) fragment.binding.coordinator).input.getId(), remaining);
            constraintSet.constrainMaxHeight(((SearchBinding) fragment.binding.coordinator).input.getId(), remaining);
            constraintSet.applyTo(((SearchBinding) fragment.binding.coordinator).root);
        }
    }

    public ResizeLayoutListener(DecimalReviewFragment fragment) {
        this.fragment = fragment;
    }
}
