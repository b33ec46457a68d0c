/*
 * Shows at most one card holding a mixed-case bottle view and a go-to-orders button. Code holding
 * the adapter sets showPreview, mixedCase and bottleQuantity. While showPreview is false the
 * section has no rows. onCreateViewHolder inflates the layout, finds each required child view by
 * ID to build the binding, and wires the orders button. onBindViewHolder then converts mixedCase
 * to bottles and passes them, with the bottle quantity, to the bottle view.
 */
package app.ui.lists;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.market.adapters.WineClubCardsAdapter;
import app.ui.listeners.ClickActionHandler;
import databinding.PreviewBoxReadyBinding;
import com.makeramen.roundedimageview.RoundedImageView;
import com.soltator.marketsection.R;
import com.soltator.restmanager.jsonModels.MixedCase;
import com.soltator.views.MixedCaseBottlesView;
import mixedcase.MixedCaseBinder;
import androidx.viewbinding.ViewBindings;
import sections.BinderHost;
import sections.SectionAdapter;

public class PreviewBoxAdapter extends SectionAdapter {
    public final WineClubCardsAdapter.Listener listener;
    /**
     * Number of bottle slots passed to the bottle view. It is six unless changed before the row is
     * bound.
     */
    public MixedCaseBottlesView.BottleQuantity bottleQuantity = MixedCaseBottlesView.BottleQuantity.SIX;
    /**
     * The reference is never replaced and is only read at bind time. Changes to its contents
     * appear only after the row is bound again.
     */
    public final MixedCase mixedCase = new MixedCase();
    /**
     * Sets the row count: true gives one row and false gives none. After toggling it, RecyclerView
     * needs a notify call before the list reflects the change.
     */
    public boolean showPreview;

    public PreviewBoxAdapter(BinderHost binderHost, WineClubCardsAdapter.Listener listener) {
        super(binderHost);
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns PreviewBoxViewHolder.
        PreviewBoxViewHolder previewBoxViewHolder = (PreviewBoxViewHolder) holder;
        // MixedCaseBinder.toBottles turns the shared mixedCase into the bottles the view draws, so
        // every bind reflects its current contents.
        previewBoxViewHolder.binding.mixedCaseView.setBottles(MixedCaseBinder.toBottles(mixedCase), bottleQuantity);
    }

    @Override
    public int getItemCount() {
        return showPreview ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.preview_box_ready_binder, parent, false);
        // i always holds the ID of the view being looked up, so the exception below can name the
        // first view that was not found.
        int i = R.id.background;
        // Each lookup runs only if the previous one succeeded. A null at any level drops out of
        // every enclosing if and reaches the throw.
        RoundedImageView background = (RoundedImageView) ViewBindings.findChildViewById(root, i);
        if (background != null) {
            i = R.id.being_prepared;
            TextView being_prepared = (TextView) ViewBindings.findChildViewById(root, i);
            if (being_prepared != null) {
                i = R.id.bottom_mask;
                ImageView bottom_mask = (ImageView) ViewBindings.findChildViewById(root, i);
                if (bottom_mask != null) {
                    i = R.id.card_view;
                    CardView card_view = (CardView) ViewBindings.findChildViewById(root, i);
                    if (card_view != null) {
                        i = R.id.go_to_your_orders;
                        Button go_to_your_orders = (Button) ViewBindings.findChildViewById(root, i);
                        if (go_to_your_orders != null) {
                            i = R.id.mixed_case_view;
                            MixedCaseBottlesView mixed_case_view = (MixedCaseBottlesView) ViewBindings.findChildViewById(root, i);
                            if (mixed_case_view != null) {
                                i = R.id.we_will_notify_you_header;
                                TextView we_will_notify_you_header = (TextView) ViewBindings.findChildViewById(root, i);
                                if (we_will_notify_you_header != null) {
                                    i = R.id.your_club_delivery_heading;
                                    TextView your_club_delivery_heading = (TextView) ViewBindings.findChildViewById(root, i);
                                    if (your_club_delivery_heading != null) {
                                        // The root is cast to ConstraintLayout, so the layout's
                                        // top element must be one. Children are passed in the
                                        // order the binding constructor declares them.
                                        PreviewBoxReadyBinding binding = new PreviewBoxReadyBinding((ConstraintLayout) root, background, being_prepared, bottom_mask, card_view, go_to_your_orders, mixed_case_view, we_will_notify_you_header, your_club_delivery_heading);
                                        PreviewBoxViewHolder holder = new PreviewBoxViewHolder(binding);
                                        // The click handler is attached once per holder, not in
                                        // onBindViewHolder, so recycled holders keep it. It
                                        // receives this adapter as its target.
                                        holder.binding.goToOrdersButton.setOnClickListener(new ClickActionHandler(this, 25));
                                        return holder;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. Because i still holds that ID, the message
        // names its resource; for example, a missing mixed_case_view is reported by its resource
        // name.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(i)));
    }

    /**
     * Keeps the binding so onBindViewHolder reaches the bottle view without another lookup.
     */
    public static class PreviewBoxViewHolder extends RecyclerView.ViewHolder {
        public final PreviewBoxReadyBinding binding;

        public PreviewBoxViewHolder(PreviewBoxReadyBinding binding) {
            super(binding.root);
            this.binding = binding;
        }
    }
}
