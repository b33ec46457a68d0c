/*
 * Builds the market's greeting band. loadItems reads the stored first name and hands one greeting
 * string to the callback, and bindViewHolder shows that string in a banner holder.
 */
package app.market.band;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.soltator.CoreApplication;
import com.soltator.marketsection.R;

import app.callbacks.ResultCallback;
import bands.BandType;
import nq.MarketContext;

/**
 * Greeting at the top of the market, with the user's first name when known.
 */
public class TopBand extends BannerBand<String> {
    public final FragmentActivity activity;

    public TopBand(MarketContext context, FragmentActivity activity) {
        super(context);
        this.activity = activity;
    }

    @Override
    public BandType getBandType() {
        return BandType.TOP_BAND;
    }

    @Override
    public void loadItems(ResultCallback callback) {
        // The first name is written by ApiProvider.saveUser; the empty default sends a user
        // without a stored name to the anonymous greeting.
        String name = CoreApplication.instance.getPreferences().getString("pref_key_first_name", "");
        // TextUtils.isEmpty treats null like empty, so both pick the anonymous greeting; otherwise
        // the name fills the greeting resource's placeholder.
        callback.onResult(TextUtils.isEmpty(name) ? activity.getString(R.string.market_top_greeting_anonymous)
                : activity.getString(R.string.market_top_greeting, name));
    }

    @Override
    public void bindViewHolder(BannerViewHolder holder, int position) {
        // Only the second argument, the greeting text, is given; the other slots of show are
        // passed null.
        holder.show(null, getItem(position), null, null, null);
    }
}
