/*
 * Shows up to four bottle thumbnails in a RecyclerView, drawing from a source that subclasses
 * describe through the abstract size, image, count, vintage and label hooks. getItemCount caps the
 * source size at four. bindBottle resets every optional view, then either turns the last slot into
 * a "+N" overflow tile or loads the item's image with Picasso and shows a count or an unavailable
 * icon. Subclasses implement onBindViewHolder; PurchaseItemAdapter, for one, calls bindBottle from
 * it.
 */
package app.market.adapters;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.marketsection.R;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import app.util2.ImageColorUtils;

public abstract class BottleThumbnailAdapter extends RecyclerView.Adapter<BottleThumbnailAdapter.BottleViewHolder> {
    /**
     * Holds the four views of one thumbnail cell, looked up once per inflated view so that binding
     * does no further lookups.
     */
    public static class BottleViewHolder extends RecyclerView.ViewHolder {
        public final ImageView bottleImageView;
        public final TextView bottleCountTextView;
        public final ImageView vintageUnavailableImageView;
        public final TextView extraBottlesTextView;

        public BottleViewHolder(View itemView) {
            super(itemView);
            bottleImageView = itemView.findViewById(R.id.bottle_image_view);
            bottleCountTextView = itemView.findViewById(R.id.bottle_count_text_view);
            vintageUnavailableImageView = itemView.findViewById(R.id.vintage_unavailable_image_view);
            extraBottlesTextView = itemView.findViewById(R.id.extra_bottles_text_view);
        }
    }

    /**
     * Caps the visible cells; when the source is larger, the last of these cells becomes the
     * overflow tile instead of a bottle.
     */
    private static final int MAX_ITEM_COUNT = 4;

    public final Context context;

    public BottleThumbnailAdapter(Context c) {
        this.context = c;
    }

    @Override
    public int getItemCount() {
        // With three items this returns 3; with ten it returns 4.
        return Math.min(getSourceSize(), MAX_ITEM_COUNT);
    }

    /**
     * Holders are recycled, so every bind first hides the count, the unavailable icon and the
     * overflow text and restores the placeholder, leaving nothing from the previous item visible.
     */
    public void bindBottle(BottleViewHolder holder, int position) {
        holder.bottleCountTextView.setVisibility(View.GONE);
        holder.vintageUnavailableImageView.setVisibility(View.GONE);
        holder.extraBottlesTextView.setVisibility(View.GONE);
        holder.bottleImageView.setImageResource(R.drawable.thumbnail_placeholder_square);

        // The overflow tile applies only at index 3 and only when the source has more than four
        // items; with exactly four, index 3 is an ordinary bottle.
        if (position == MAX_ITEM_COUNT - 1
                && getSourceSize() > MAX_ITEM_COUNT) {
            // We have more bottles than can fit max, set the plus counter on last position
            int extraBottles = getSourceSize() - MAX_ITEM_COUNT + 1;
            // With 7 items, indices 0 to 2 show bottles and this tile stands for the other 4, so
            // extraBottles is 7 - 4 + 1 = 4 and the text reads "+4".
            holder.extraBottlesTextView.setText("+" + extraBottles);
            holder.extraBottlesTextView.setVisibility(View.VISIBLE);
            holder.bottleImageView.setImageResource(R.drawable.rounded_gray_background);
        } else {
            // The image loads only when a vintage exists and the subclass returns a URI; otherwise
            // the placeholder set above stays.
            if (getVintage(position) != null) {
                Uri uri = getImageUri(position);
                if (uri != null) {
                    com.squareup.picasso.Picasso.get().load(uri)
                            .placeholder(R.drawable.thumbnail_placeholder_square)
                            .error(R.drawable.thumbnail_placeholder_square)
                            .noFade()
                            .fit()
                            .centerCrop()
                            .transform(ImageColorUtils.thumbnailTransformation())
                            .into(holder.bottleImageView, null);
                }
            }

            // Exactly one of the count text and the unavailable icon becomes visible, chosen per
            // item by the subclass.
            if (hasCountLabel(position)) {
                holder.bottleCountTextView.setText(String.valueOf(getBottleCount(position)));
                holder.bottleCountTextView.setVisibility(View.VISIBLE);
            } else {
                holder.vintageUnavailableImageView.setVisibility(View.VISIBLE);
            }
        }
    }

    @NonNull
    @Override
    public BottleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view to the parent itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.overview_bottle_item, parent, false);
        return new BottleViewHolder(view);
    }

    public abstract int getSourceSize();
    public abstract Uri getImageUri(int position);
    public abstract int getBottleCount(int position);
    public abstract VintageBackend getVintage(int position);
    public abstract boolean hasCountLabel(int position);
}
