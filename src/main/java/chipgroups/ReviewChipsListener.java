package chipgroups;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.play.core.assetpacks.j1_2;
import com.soltator.fragments.DecimalReviewFragment;

import pages.PageState;

/**
 * The action chips of the review screen (flavours, mentions, share and place): checking one
 * shows its panel under the note (the flavour list, the mention suggestions, or the review
 * actions), keeps the two rows of chips (in the page and pinned on top) on the same choice, and
 * moves the page's divider.
 */
public class ReviewChipsListener implements ChipGroup.OnCheckedChangeListener {
    public final DecimalReviewFragment fragment;
    public final int kind;

    public ReviewChipsListener(DecimalReviewFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(ChipGroup group, int checkedId) {
        j1_2 pageChips = (j1_2) ((PageState) fragment.binding.pager).buttons;
        j1_2 stickyChips = (j1_2) fragment.binding.tabs;
        Fragment shown = fragment.reviewActionsFragment;
        if (checkedId != ChipGroup.NO_ID) {
            if (checkedId == ((Chip) pageChips.c).getId() || checkedId == ((Chip) stickyChips.c).getId()) {
                shown = fragment.flavourFragment;
            } else if (checkedId == ((Chip) pageChips.H1).getId() || checkedId == ((Chip) stickyChips.H1).getId()) {
                shown = fragment.mentionsFragment;
            }
        }
        if (shown != null && fragment.isAdded()) {
            FragmentTransaction transaction = fragment.getChildFragmentManager().beginTransaction();
            for (Fragment panel : new Fragment[]{fragment.reviewActionsFragment, fragment.flavourFragment, fragment.mentionsFragment}) {
                if (panel != null && panel.isAdded()) {
                    if (panel == shown) {
                        transaction.show(panel);
                    } else {
                        transaction.hide(panel);
                    }
                }
            }
            transaction.commitAllowingStateLoss();
        }
        // The other row follows this one.
        ChipGroup other = group == pageChips.d ? (ChipGroup) stickyChips.d : (ChipGroup) pageChips.d;
        if (other != null && other.getCheckedChipId() != checkedId) {
            if (checkedId == ChipGroup.NO_ID) {
                other.clearCheck();
            } else {
                int index = group.indexOfChild(group.findViewById(checkedId));
                if (index >= 0 && index < other.getChildCount()) {
                    other.check(other.getChildAt(index).getId());
                }
            }
        }
        fragment.adjustGuideline();
    }
}
