package pages;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.play.core.assetpacks.j1_2;

/**
 * The views of the review actions part of the review screen (review_actions): its scroll view,
 * the row of action chips (decimal_review_buttons), the container of the action panels and the
 * card around them.
 */
public class PageState {
    public final NestedScrollView root;
    public final j1_2 buttons;
    public final FragmentContainerView container;
    public final MaterialCardView card;

    public PageState(NestedScrollView root, j1_2 buttons, FragmentContainerView container, MaterialCardView card) {
        this.root = root;
        this.buttons = buttons;
        this.container = container;
        this.card = card;
    }
}
