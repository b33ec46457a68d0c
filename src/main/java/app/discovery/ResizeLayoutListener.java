package app.discovery;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.core.widget.NestedScrollView;

import app.ui.binding.SearchBinding;
import com.soltator.fragments.DecimalReviewFragment;
import paging.PageState;

/**
 * Runs on every global layout pass. It rebuilds the constraints only when enough room is left.
 */
public final class ResizeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final DecimalReviewFragment fragment;

    @Override
    public final void onGlobalLayout() {
        int height = ((SearchBinding) fragment.binding.inputSection).scroll.getHeight();
        int height2 = ((NestedScrollView) ((PageState) fragment.binding.scrollSection).root).getHeight();
        ViewGroup.LayoutParams layoutParams = ((SearchBinding) fragment.binding.inputSection).input.getLayoutParams();
        int topMargin = 0;
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            topMargin = ((ViewGroup.MarginLayoutParams) layoutParams).topMargin;
        }
        androidx.constraintlayout.widget.a_2 constraintSet = new androidx.constraintlayout.widget.a_2();
        constraintSet.e(((SearchBinding) fragment.binding.inputSection).root);
        // Example: scroll height 1200, section height 900 and top margin 40 leave 260, which is
        // applied. A result of 100 or less changes nothing.
        int remaining = (height - height2) - topMargin;
        // Give the input the space left below the scroll view once it is large enough
        if (remaining > 100) {
            constraintSet.i(((SearchBinding) fragment.binding.inputSection).input.getId()).e.d = remaining;
            constraintSet.i(((SearchBinding) fragment.binding.inputSection).input.getId()).e.b0 = remaining;
            constraintSet.b(((SearchBinding) fragment.binding.inputSection).root);
        }
    }

    public ResizeLayoutListener(DecimalReviewFragment fragment) {
        this.fragment = fragment;
    }
}
