/*
 * Shows a list of discount tip texts, one per row. Each row is clipped to three lines and has a
 * Read more button whose click goes to ActionClickListener with the holder and action 5. The tips
 * are copied when the adapter is made, so later changes to the caller's list do not reach it.
 */
package app.market.tips;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.clicklisteners.ActionClickListener;
import soltator.web.app.R;

/**
 * A list of tips on getting discounts. Each tip shows its first lines; "Read more" unfolds the
 * whole text (ActionClickListener kind 5).
 */
public class DiscountTipsAdapter extends RecyclerView.Adapter<DiscountTipsAdapter.ViewHolder> {
    public final List<String> tips;

    public DiscountTipsAdapter(List<String> tips) {
        this.tips = new ArrayList<>(tips);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView descriptionText;
        public final View readMoreButton;

        public ViewHolder(View itemView) {
            super(itemView);
            descriptionText = itemView.findViewById(R.id.tip_description);
            readMoreButton = itemView.findViewById(R.id.tip_read_more);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_discount_tip, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Max lines and button visibility are reset on every bind, since a recycled holder may
        // carry changes from its previous row.
        holder.descriptionText.setMaxLines(3);
        holder.descriptionText.setText(tips.get(position));
        holder.readMoreButton.setVisibility(View.VISIBLE);
        holder.readMoreButton.setOnClickListener(new ActionClickListener(holder, 5));
    }

    @Override
    public int getItemCount() {
        return tips.size();
    }
}
