package app.market.band;

import androidx.fragment.app.FragmentActivity;

import com.soltator.marketsection.R;

import bands.BandType;
import nq.MarketContext;

/**
 * Takes the place of a card the user gave feedback on: thanks them. Rows are only added by the
 * feedback action; the band loads nothing of its own.
 */
public class MarketActionBand extends BannerBand<Object> {
    public final FragmentActivity activity;

    public MarketActionBand(MarketContext context, FragmentActivity activity) {
        super(context);
        this.activity = activity;
    }

    @Override
    public BandType getBandType() {
        return BandType.THANKS_FOR_YOUR_FEEDBACK;
    }

    @Override
    public void bindViewHolder(BannerViewHolder holder, int position) {
        holder.show(null, activity.getString(R.string.thanks_for_your_feedback), null, null, null);
    }
}
