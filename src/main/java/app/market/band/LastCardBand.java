package app.market.band;

import com.soltator.marketsection.R;

import app.callbacks.ResultCallback;
import bands.BandType;
import nq.MarketContext;

/**
 * The end of the market: says so and offers the wine explorer for more (the "WE search" band).
 */
public class LastCardBand extends BannerBand<Object> {
    public static final int DEFAULT_VALUE = 0;


    public LastCardBand(MarketContext context) {
        super(context);
    }

    @Override
    public BandType getBandType() {
        return BandType.LAST_CARD;
    }

    @Override
    public void loadItems(ResultCallback callback) {
        callback.onResult(new Object());
    }

    @Override
    public void bindViewHolder(BannerViewHolder holder, int position) {
        holder.show(null, holder.itemView.getContext().getString(R.string.market_last_card_title), null,
                holder.itemView.getContext().getString(R.string.market_last_card_action),
                new market.clicks.ActionClickListener(this, 6));
    }
}
