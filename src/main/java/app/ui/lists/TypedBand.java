/*
 * Generic counterpart of BaseBand for bands built on a market context. It inflates the shared band
 * layout through the inherited inflate helper and registers the holder with a BandViews wrapper,
 * which it keeps in a field so subclasses can reach it. getBandData serves the contents field.
 * Host callbacks return neutral defaults, except isWineClubBand.
 */
package app.ui.lists;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.market.band.RecommendedBand;
import app.ui.ImagePlaceholders;

import bands.BandViews;

import nq.MarketContext;

import com.soltator.CoreApplication;
import com.soltator.marketsection.R;
import com.soltator.views.BubblesTextureView;

import java.util.Locale;

public abstract class TypedBand<T> extends BaseBannerBand<T, BandViews.BandViewHolder> implements BandViews.Host {
    /**
     * Replaced on every createViewHolder call, so it refers to the wrapper of the most recently
     * created holder.
     */
    public BandViews bandAdapter;

    /**
     * Returned by getBandData; null until a subclass assigns it.
     */
    public ImagePlaceholders contents;

    public TypedBand(MarketContext context) {
        super(context);
    }

    @Override
    public BandViews.BandViewHolder createViewHolder(ViewGroup parent) {
        bandAdapter = new BandViews(this);
        final View itemView = this.inflate(R.layout.market_band_base_layout, parent);
        Locale locale = CoreApplication.locale;
        BandViews.BandViewHolder viewHolder = new BandViews.BandViewHolder(itemView);
        bandAdapter.register(viewHolder);
        return viewHolder;
    }

    @Override
    public ImagePlaceholders getBandData() {
        return this.contents;
    }

    @Override
    public int getBackgroundRes() {
        return 0;
    }

    @Override
    public Uri getImageUri() {
        return null;
    }

    @Override
    public Uri getLinkUri() {
        return null;
    }

    @Override
    public String getFooter() {
        return null;
    }

    @Override
    public View.OnClickListener getImageClickListener(ImageView imageView) {
        return null;
    }

    @Override
    public View.OnClickListener getActionListener(ImageView imageView) {
        return null;
    }

    @Override
    public BubblesTextureView.Scheme getScheme() {
        return null;
    }

    @Override
    public int getIconRes() {
        return 0;
    }

    @Override
    public String getSubtitle() {
        return null;
    }

    @Override
    public boolean isWineClubBand() {
        // True only when the runtime class is RecommendedBand or one of its subclasses.
        return this instanceof RecommendedBand;
    }

    @Override
    public int getBadgeRes() {
        return 0;
    }
}
