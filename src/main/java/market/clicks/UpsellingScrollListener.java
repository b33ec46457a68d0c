/*
 * Shows or hides the upselling fragment's floating cart action view as the list scrolls. The view
 * is shown only while the bottom sheet was last seen expanded and the cart actions row has reached
 * the toolbar; otherwise it is hidden with alpha 0 and GONE.
 */
package market.clicks;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.soltator.marketsection.R;
import com.soltator.marketsection.UpsellingFragment;

public class UpsellingScrollListener extends RecyclerView.OnScrollListener {

    public final UpsellingFragment fragment;
    public final LinearLayoutManager layoutManager;

    public UpsellingScrollListener(UpsellingFragment fragment, LinearLayoutManager layoutManager) {
        this.fragment = fragment;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // A bottom sheet that is collapsed, dragging or in any other state falls to the hide step
        // at the end.
        if (fragment.lastBottomSheetState == BottomSheetBehavior.STATE_EXPANDED) {
            int first = layoutManager.findFirstVisibleItemPosition();
            int actionPosition = fragment.adapter.positionOf(fragment.cartActionsPresenter, 0);
            View view = layoutManager.findViewByPosition(actionPosition);
            boolean showCard;

            // Show the action view once the cart actions row has scrolled up to the toolbar.
            if (first >= actionPosition) {
                showCard = true;
            } else if (view == null) {
                showCard = false;
            } else {
                // The threshold is toolbarHeight minus the negative margin plus the top padding;
                // for example with 56, 16 and 8 the card shows once the row's top is at or above
                // 48.
                showCard = view.getTop() <= fragment.toolbarHeight - (int) fragment.getResources().getDimension(R.dimen.upselling_negative_margin) + (int) fragment.getResources().getDimension(R.dimen.upselling_action_top_padding);
            }

            if (showCard) {
                fragment.actionView.setAlpha(1);
                fragment.actionView.setVisibility(View.VISIBLE);
                return;
            }
        }

        // Both alpha and visibility are reset, so the view ends up hidden even after it was shown
        // with alpha 1.
        fragment.actionView.setAlpha(0);
        fragment.actionView.setVisibility(View.GONE);
    }
}
