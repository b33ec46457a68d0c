/*
 * Shows a fixed section heading as a one-row banner with no subtitle, message or action.
 */
package app.market.band;

import com.soltator.marketsection.R;

import app.callbacks.ResultCallback;
import bands.BandType;
import nq.MarketContext;

/**
 * A heading between the market's sections.
 */
public class SectionTitleBand extends BannerBand<Object> {

    public SectionTitleBand(MarketContext context) {
        super(context);
    }

    @Override
    public BandType getBandType() {
        return BandType.SECTION_TITLE;
    }

    @Override
    public void loadItems(ResultCallback callback) {
        // Always succeeds with a single placeholder row.
        callback.onResult(new Object());
    }

    @Override
    public void bindViewHolder(BannerViewHolder holder, int position) {
        holder.show(null, holder.itemView.getContext().getString(R.string.market_section_title), null, null, null);
    }
}
