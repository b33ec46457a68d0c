package app.market.band;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.marketsection.R;

import app.callbacks.OperationCallback;
import app.ui.lists.BaseBannerBand;
import bands.BandType;
import nq.MarketContext;

/**
 * The loading row at the end of the market while more bands are expected. When it comes into
 * view it asks for the next band to be loaded.
 */
public class LoadingBand extends BaseBannerBand<Object, RecyclerView.ViewHolder> {
    public final OperationCallback loadNext;

    public LoadingBand(MarketContext context, OperationCallback loadNext) {
        super(context);
        this.loadNext = loadNext;
    }

    @Override
    public BandType getBandType() {
        return BandType.LOADING;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        View view = inflate(R.layout.market_band_loading, parent);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        loadNext.onSuccess();
    }
}
