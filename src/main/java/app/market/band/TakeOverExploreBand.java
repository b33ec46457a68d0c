/*
 * Shows the wines of a takeover's explore query as one band, with the takeover's picture and text
 * above them. Each row is an Item holding the query, the image address, the description and the
 * vintages already loaded. Binding shows or hides the text and picture depending on whether they
 * are empty, then gives the row's list a new vintage strip adapter.
 */
package app.market.band;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.squareup.picasso.Picasso;

import java.util.List;

import analytics.Analytics;
import app.ui.ImagePlaceholders;
import app.ui.lists.TypedBand;
import bands.BandType;
import bands.BandViews;
import nq.MarketContext;

/**
 * The band a takeover leads to, put at the top of the market: the takeover's picture and text
 * over the wines of its explore query.
 */
public class TakeOverExploreBand extends TypedBand<TakeOverExploreBand.Item> {

    /** An explore query's wines with the picture and text the takeover gave it. */
    public static class Item {
        /**
         * The explore query the vintages came from; binding does not read it.
         */
        public final Uri query;
        public final String image;
        public final String description;
        public final List<Vintage> vintages;

        public Item(Uri query, String image, String description, List<Vintage> vintages) {
            this.query = query;
            this.image = image;
            this.description = description;
            this.vintages = vintages;
        }
    }

    public final FragmentActivity activity;

    public TakeOverExploreBand(MarketContext context, FragmentActivity activity) {
        super(context);
        this.activity = activity;
    }

    @Override
    public BandType getBandType() {
        return BandType.TAKE_OVER_EXPLORE;
    }

    @Override
    public String getTitle() {
        // No band title; the item's description takes its place in the same title view.
        return null;
    }

    @Override
    public void bindViewHolder(BandViews.BandViewHolder holder, int position) {
        Item item = getItem(position);
        holder.title.setText(item.description);
        // An empty or null description hides the title view instead of leaving a blank line.
        holder.title.setVisibility(TextUtils.isEmpty(item.description) ? View.GONE : View.VISIBLE);
        // The image view may be absent from the band's layout, so it is checked for null before
        // use.
        if (holder.image != null) {
            if (!TextUtils.isEmpty(item.image)) {
                holder.image.setVisibility(View.VISIBLE);
                // Loads the picture from its address string; an empty address hides the view
                // instead.
                Picasso.get().load(item.image).into(holder.image);
            } else {
                holder.image.setVisibility(View.GONE);
            }
        }
        // Each bind builds a new strip adapter for the row's vintages, with tracking on under the
        // "Takeover explore" band name.
        ImagePlaceholders strip = new ImagePlaceholders(activity, Analytics.AnalyticsEvent.MARKET_ACTION_BAND, null, false,
                activity.getSupportFragmentManager(), getBandType());
        strip.setVintages(item.vintages);
        strip.trackingEnabled = true;
        strip.bandName = "Takeover explore";
        holder.recyclerView.setAdapter(strip);
    }
}
