/*
 * Base for market bands that render through the shared band layout, with the band itself acting as
 * the BandViews host. createViewHolder inflates that layout and registers the holder with a new
 * BandViews wrapper. The host callbacks then return neutral defaults (null, 0 or false) for
 * subclasses to override, and getBandData exposes the inherited listAdapter.
 */
package app.ui.lists;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.ui.ImagePlaceholders;

import bands.BandViews;

import sections.BinderHost;

import com.soltator.marketsection.R;
import com.soltator.views.BubblesTextureView;

public abstract class BaseBand extends PolicyViolation<BandViews.BandViewHolder> implements BandViews.Host  {
    public BaseBand(BinderHost host) {
        super(host);
    }

    @Override
    public BandViews.BandViewHolder createViewHolder(ViewGroup parent) {
        // A new BandViews is made for each holder and not kept, so the band holds no reference to
        // it after registration.
        BandViews bandAdapter = new BandViews(this);
        BandViews.BandViewHolder vh = new BandViews.BandViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.market_band_base_layout, parent, false));

        bandAdapter.register(vh);
        return vh;
    }

    /**
     * Binds nothing per position; a subclass that needs per-position binding must override it.
     */
    @Override
    public void bindViewHolder(BandViews.BandViewHolder holder, int position) {
    }

    @Override
    public ImagePlaceholders getBandData() {
        // The inherited listAdapter is null until a subclass fills it; WorthTastingAgainBand does
        // so through addBand during load.
        return this.listAdapter;
    }

    @Override
    public BubblesTextureView.Scheme getScheme() {
        return null;
    }

    @Override
    public int getBackgroundRes() {
        return 0;
    }

    @Override
    public boolean isWineClubBand() {
        return false;
    }

    @Override
    public int getIconRes() {
        return 0;
    }

    @Override
    public int getBadgeRes() {
        return 0;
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
    public String getSubtitle() {
        return null;
    }
}
