package app.listeners;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.views.FancyPriceView;

import com.soltator.marketsection.R;

/**
 * A wine card (item_perfect_bottle): bottle image with a price badge, year, name, grapes,
 * rating, and the price with its add-to-cart button.
 */
public class PerfectBottleViewHolder extends RecyclerView.ViewHolder {
    public final ImageView imageView;
    public final View priceBottleBadge;
    public final TextView vintageYear;
    public final TextView wineName;
    public final TextView grapes;
    public final TextView ratingNumber;
    public final RatingBar ratingBar;
    public final TextView votesCount;
    public final TextView previousPrice;
    public final TextView priceUnavailable;
    public final FancyPriceView addToCartShop;
    /** Where the card is shown, passed on to the wine page it opens (null: not given). */
    public String origin;

    public PerfectBottleViewHolder(View itemView) {
        super(itemView);
        imageView = itemView.findViewById(R.id.image_view);
        priceBottleBadge = itemView.findViewById(R.id.price_bottle_badge);
        vintageYear = itemView.findViewById(R.id.vintage_year);
        wineName = itemView.findViewById(R.id.wine_name);
        grapes = itemView.findViewById(R.id.grapes);
        ratingNumber = itemView.findViewById(R.id.rating_number);
        ratingBar = itemView.findViewById(R.id.rating_bar);
        votesCount = itemView.findViewById(R.id.votes_count);
        previousPrice = itemView.findViewById(R.id.previous_price);
        priceUnavailable = itemView.findViewById(R.id.price_unavailable);
        addToCartShop = itemView.findViewById(R.id.add_to_cart_shop);
    }
}
