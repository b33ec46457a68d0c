/*
 * Finds the shop to show, first in the local store by id and otherwise on the cart, and hides the
 * row when neither has it. The single row is tinted with the ruby color and reads as a link naming
 * the shop; a tap records an analytics event and opens the explore results screen with the
 * merchant id as an extra.
 */
package upsell;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.Merchant;
import com.soltator.marketsection.R;

import java.io.IOException;

import analytics.Analytics;
import app.callbacks.OperationCallback;
import app.ui.lists.PolicyViolation;
import app.util2.WineExplorerLauncher;
import database.DaoProvider;
import sections.BinderHost;

/** Upsell row for a shop that sells in the user's country: a link to all its wines (its storefront). */
public class OfferMerchantBand extends PolicyViolation<RecyclerView.ViewHolder> {
    public final long merchantId;
    public Merchant merchant;

    public OfferMerchantBand(BinderHost host, FragmentActivity activity, long merchantId) {
        super(host);
        this.hostActivity = activity;
        this.merchantId = merchantId;
    }

    @Override
    public void load(OperationCallback callback) throws IOException {
        loading = false;
        this.callback = callback;
        merchant = DaoProvider.getMerchantDao().load(merchantId);
        // The cart's merchant is only a fallback, used when the local lookup returns nothing.
        if (merchant == null && cart != null) {
            merchant = cart.merchant;
        }
        // bindViewHolder reads merchant.getName() without a check, so the content state may only
        // be shown once a merchant is set.
        if (merchant == null) {
            showEmpty();
        } else {
            showContent();
        }
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        TextView row = (TextView) LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        row.setTextColor(androidx.core.content.ContextCompat.getColor(parent.getContext(), R.color.ruby));
        row.setOnClickListener(v -> {
            Analytics.getInstance().track(Analytics.AnalyticsEvent.CART_UPSELL_BAND, "Band type", "Offer merchant", "Action", "Open");
            Intent intent = new Intent();
            // The target screen is named by its class name string, so this explicit intent needs
            // no compile-time reference to that activity.
            intent.setClassName(hostActivity, WineExplorerLauncher.RESULTS_ACTIVITY);
            intent.putExtra("merchant_id", merchantId);
            hostActivity.startActivity(intent);
        });
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(hostActivity.getString(R.string.upsell_see_all_wines, merchant.getName()));
    }
}
