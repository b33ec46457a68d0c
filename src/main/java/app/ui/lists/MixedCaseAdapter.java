/*
 * A section that shows at most one wine-club mixed-case card: the bottles of mixedCase at
 * bottleQuantity, plus a title, a message and order buttons. The owner sets hasBox,
 * subscriptionInfo and mixedCase before the list binds, and getItemCount reports the single row
 * only when hasBox is true. onCreateViewHolder inflates the card layout, builds the view binding
 * by hand and wires the three buttons once. onBindViewHolder restores the layout's default texts
 * and button visibility, then switches to the on-their-way text when the previous box is SHIPPED.
 */
package app.ui.lists;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.soltator.jsonModels.BoxStatus;
import com.soltator.jsonModels.WineClubSubscriptionInfo;
import com.soltator.marketsection.R;
import com.soltator.marketsection.activities.WineClubSubscriptionManagementActivity;
import com.soltator.restmanager.jsonModels.MixedCase;
import com.soltator.views.MixedCaseBottlesView;

import app.market.adapters.WineClubCardsAdapter;
import mixedcase.MixedCaseBinder;
import databinding.WineClubMixedCasesBinding;
import market.clicks.ActionClickListener;

public class MixedCaseAdapter extends sections.SectionAdapter {

    /**
     * Read on every bind, so it must be non-null and have a boxPrevious before the row is bound.
     */
    public WineClubSubscriptionInfo subscriptionInfo;

    public static final int DEFAULT_VIEW_TYPE = 0;

    public FragmentActivity activity;
    public String boxTitle;
    /**
     * Starts as a new MixedCase rather than null, so a bind never passes null to
     * MixedCaseBinder.toBottles.
     */
    public MixedCase mixedCase = new MixedCase();
    public final WineClubCardsAdapter.Listener listener;
    /**
     * Defaults to SIX and is passed along with the bottles on each bind.
     */
    public MixedCaseBottlesView.BottleQuantity bottleQuantity =
            MixedCaseBottlesView.BottleQuantity.SIX;
    /**
     * The only input to getItemCount: true gives one row, and false hides the section.
     */
    public boolean hasBox;
    public long boxId;

    /**
     * Captures the title, message and two button visibilities exactly as inflated, so each bind
     * can reset a recycled card to them before applying status-specific changes.
     */
    public static class MixedCaseViewHolder extends RecyclerView.ViewHolder {
        public final WineClubMixedCasesBinding binding;
        private final CharSequence defaultTitle;
        private final CharSequence defaultMessage;
        private final int defaultGoToMyOrdersVisibility;
        private final int defaultTrackYourOrderVisibility;

        public MixedCaseViewHolder(WineClubMixedCasesBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            this.defaultTitle = binding.title.getText();
            this.defaultMessage = binding.message.getText();
            this.defaultGoToMyOrdersVisibility = binding.goToMyOrders.getVisibility();
            this.defaultTrackYourOrderVisibility = binding.trackYourOrder.getVisibility();
        }
    }

    public MixedCaseAdapter(sections.BinderHost config, FragmentActivity activity, WineClubCardsAdapter.Listener listener) {
        super(config);
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MixedCaseViewHolder viewHolder = (MixedCaseViewHolder) holder;

        // The bottles are rebuilt from mixedCase on each bind, so a change to mixedCase shows
        // after the next bind.
        viewHolder.binding.mixedCaseView.setBottles(MixedCaseBinder.toBottles(mixedCase), bottleQuantity);

        // Reset first: a recycled holder may still show the SHIPPED text from an earlier bind, and
        // without this reset the card would keep it after the status changed.
        viewHolder.binding.title.setText(viewHolder.defaultTitle);
        viewHolder.binding.message.setText(viewHolder.defaultMessage);
        viewHolder.binding.goToMyOrders.setVisibility(viewHolder.defaultGoToMyOrdersVisibility);
        viewHolder.binding.trackYourOrder.setVisibility(viewHolder.defaultTrackYourOrderVisibility);

        // Example: a SHIPPED status with shipments gives the on-their-way texts, hides
        // goToMyOrders and shows trackYourOrder. SHIPPED without shipments changes only the texts,
        // and any other status keeps the defaults.
        if (BoxStatus.SHIPPED.equals(subscriptionInfo.boxPrevious.status)) {
            viewHolder.binding.title.setText(R.string.on_their_way_to_you);
            viewHolder.binding.message.setText(R.string.box_status_on_their_way_to_you_message);
            // Requires the listener to be a WineClubSubscriptionManagementActivity; the cast fails
            // for any other listener.
            if (((WineClubSubscriptionManagementActivity)listener).hasShipments()) {
                // Visibility is only changed on this path; every other state restores the layout's
                // own visibility at the start of the bind.
                viewHolder.binding.goToMyOrders.setVisibility(View.GONE);
                viewHolder.binding.trackYourOrder.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return hasBox ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // attachToRoot is false so that the RecyclerView, not the inflater, adds the view to the
        // parent.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wine_club_mixed_cases, parent, false);
        // Look up every child view; the first missing one aborts with its resource name
        int id = R.id.background;
        RoundedImageView background = (RoundedImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
        if (background != null) {
            id = R.id.bottom_mask;
            ImageView bottomMask = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (bottomMask != null) {
                id = R.id.card_view;
                CardView cardView = (CardView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                if (cardView != null) {
                    id = R.id.go_to_my_orders;
                    Button goToMyOrders = (Button) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                    if (goToMyOrders != null) {
                        id = R.id.message;
                        TextView message = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                        if (message != null) {
                            id = R.id.mixed_case_view;
                            MixedCaseBottlesView mixedCaseView = (MixedCaseBottlesView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                            if (mixedCaseView != null) {
                                id = R.id.title;
                                TextView title = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                if (title != null) {
                                    id = R.id.top_button_barrier;
                                    Barrier topButtonBarrier = (Barrier) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                    if (topButtonBarrier != null) {
                                        id = R.id.track_your_order;
                                        TextView trackYourOrder = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                        if (trackYourOrder != null) {
                                            id = R.id.whats_in_the_case;
                                            Button whatsInTheCase = (Button) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                            if (whatsInTheCase != null) {
                                                // Reached only when all ten child views were found.
                                                // The root is cast to ConstraintLayout, as the
                                                // binding constructor requires.
                                                WineClubMixedCasesBinding binding = new WineClubMixedCasesBinding(
                                                        (ConstraintLayout) view, background, bottomMask, cardView,
                                                        goToMyOrders, message, mixedCaseView, title, topButtonBarrier,
                                                        trackYourOrder, whatsInTheCase);
                                                MixedCaseViewHolder holder =  new MixedCaseViewHolder(binding);
                                                // Click handlers are set once here, per created
                                                // holder, so rebinding never adds or replaces them.
                                                holder.binding.goToMyOrders.setOnClickListener(new com.stripe.android.view.q_2(this, 27));
                                                holder.binding.trackYourOrder.setOnClickListener(new ActionClickListener(this, 7));
                                                holder.binding.whatsInTheCase.setOnClickListener(new com.stripe.android.paymentsheet.f_2(this, 29));
                                                return holder;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id still holds the last ID looked up, which is the first one that came back null, so the
        // message names the missing view.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
