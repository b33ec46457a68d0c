/*
 * Finds each of the fourteen views of one matched-wine row once, when the holder is built, so code
 * that holds the row can reach them through these fields instead of searching the layout again on
 * every rebind.
 */
package tallelia;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import soltator.web.app.R;

/** A matched wine in the compare list (layout compare_wine_item). */
public class CompareViewHolder extends RecyclerView.ViewHolder {
    /**
     * Typed as a plain View, so any kind of view with the id click_area fits here.
     */
    public final View clickArea;
    public final ImageView labelImage;
    public final TextView wineryText;
    public final TextView nameText;
    public final TextView regionText;
    public final TextView priceText;
    public final TextView ratingText;
    public final RatingBar ratingBar;
    public final TextView ratingsCountText;
    public final ImageView removeButton;
    public final ImageView wishlistIndicator;
    public final View foodDivider;
    public final TextView foodHeader;
    /**
     * Typed as a LinearLayout rather than a View, so callers can add or remove child views without
     * a cast.
     */
    public final LinearLayout foodIcons;

    public CompareViewHolder(View itemView) {
        // The superclass keeps itemView as the row that RecyclerView recycles. Each findViewById
        // below searches only inside that row and returns null for an id the inflated layout
        // lacks, so the matching field is then null.
        super(itemView);
        clickArea = itemView.findViewById(R.id.click_area);
        labelImage = itemView.findViewById(R.id.label_image);
        wineryText = itemView.findViewById(R.id.winery_text);
        nameText = itemView.findViewById(R.id.name_text);
        regionText = itemView.findViewById(R.id.region_text);
        priceText = itemView.findViewById(R.id.price_text);
        ratingText = itemView.findViewById(R.id.rating_text);
        ratingBar = itemView.findViewById(R.id.rating_bar);
        ratingsCountText = itemView.findViewById(R.id.ratings_count_text);
        removeButton = itemView.findViewById(R.id.remove_button);
        wishlistIndicator = itemView.findViewById(R.id.wishlist_indicator);
        foodDivider = itemView.findViewById(R.id.food_divider);
        foodHeader = itemView.findViewById(R.id.food_header);
        foodIcons = itemView.findViewById(R.id.food_icons);
    }
}
