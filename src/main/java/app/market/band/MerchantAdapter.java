package app.market.band;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.marketsection.R;
import com.soltator.restmanager.vivinomodels.MerchantBackend;

import java.util.ArrayList;
import java.util.List;

import analytics.Analytics;
import app.listeners.ActionClickListener3;
import app.ui.ImagePlaceholders;
import app.ui.lists.BandClickListener;
import app.ui.lists.TypedBand;
import app.util2.VintageHelper;
import bands.BandType;
import bands.BandViews;
import nq.MarketContext;

/**
 * "Complete your order": after a wine was added to a cart, more wines of that cart's merchant,
 * with links to the cart and to the merchant's storefront. Its row is put below the row the user
 * bought from.
 */
public class MerchantAdapter extends TypedBand<Object> {
    /** At most this many of the merchant's wines are shown. */
    public static final int DEFAULT_LIMIT = 10;

    /** Told once the merchant's wines are loaded, to put the band's row in place. */
    public interface Callback {
        void addMoreItem();
    }

    public final FragmentActivity activity;
    public MerchantBackend merchant;
    /** The merchant whose cart the band completes. */
    public long cartId;
    public List<Vintage> merchantWines = new ArrayList<>();

    public MerchantAdapter(MarketContext context, FragmentActivity activity) {
        super(context);
        this.activity = activity;
    }

    @Override
    public BandType getBandType() {
        return BandType.ADD_MORE_FROM_MERCHANT;
    }

    @Override
    public String getTitle() {
        return merchant != null ? activity.getString(R.string.add_more_from_merchant, merchant.getName()) : null;
    }

    @Override
    public Uri getLinkUri() {
        return merchant != null && merchant.image != null ? VintageHelper.getImageUri(merchant.image) : null;
    }

    @Override
    public View.OnClickListener getImageClickListener(ImageView logo) {
        return merchant != null ? new ActionClickListener3(this, logo, 18) : null;
    }

    @Override
    public View.OnClickListener getActionListener(ImageView imageView) {
        imageView.setImageResource(R.drawable.ic_bottle_fill_24);
        return new BandClickListener(this, 1);
    }

    @Override
    public void bindViewHolder(BandViews.BandViewHolder holder, int position) {
        new BandViews(this).register(holder);
        ImagePlaceholders strip = new ImagePlaceholders(activity, Analytics.AnalyticsEvent.MARKET_ACTION_BAND, null, false,
                activity.getSupportFragmentManager(), getBandType());
        strip.setVintages(merchantWines);
        strip.trackingEnabled = true;
        strip.bandName = "Complete your cart from merchant";
        holder.recyclerView.setAdapter(strip);
    }

    /**
     * Removes the band's last row and returns the adapter position it had.
     */
    public synchronized int removeLastItem() {
        int last = items.size() - 1;
        int position = context.globalPositionOf(this, last);
        items.remove(last);
        return position;
    }

    @Override
    public String getBandName() {
        return "Complete your cart from merchant";
    }
}
