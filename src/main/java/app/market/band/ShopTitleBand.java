/*
 * Adds a fixed shop title row. loadItems succeeds at once with a placeholder object, and binding
 * only sets the row's top padding. The band reports no band name.
 */
package app.market.band;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.marketsection.R;
import com.soltator.views.Util;

import java.io.IOException;

import app.callbacks.ResultCallback;
import nq.MarketContext;
import bands.BandType;
import app.network2.ApiProvider;
import app.ui.lists.BaseBannerBand;

public class ShopTitleBand extends BaseBannerBand {

    public ShopTitleBand(MarketContext context) {
        super(context);
    }

    @Override
    public BandType getBandType() {
        return BandType.SHOP_TITLE;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ShopTitleViewHolder vh =  ((ShopTitleViewHolder)holder);

        Boolean fr = "us".equalsIgnoreCase(ApiProvider.getCountryCode());
        int dp = fr ? 48 : 24;
        // Only the holder at adapter position 0 gets top padding: 48dp when the country code is
        // "us" in any case, 24dp otherwise; every other position, including -1, gets 0.
        vh.itemView.setPadding(0,vh.getAdapterPosition() == 0 ? Util.dpToPx(vh.itemView.getContext(), dp) : 0,0,0);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        return new ShopTitleViewHolder(inflate(R.layout.shop_title, parent));
    }

    @Override
    public synchronized void loadItems(final ResultCallback callback) throws IOException {
        // No request is made; the callback always receives a placeholder.
        callback.onResult(new Object());
    }

    @Override
    public String getBandName() {
        return null;
    }

    public class ShopTitleViewHolder extends RecyclerView.ViewHolder {

        public ShopTitleViewHolder(View itemView) {
            super(itemView);
        }
    }
}
