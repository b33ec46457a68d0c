package checkout;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltator.restmanager.vivinomodels.CartBackend;

import app.ui.listeners.ClickActionHandler;
import soltator.web.app.R;

/**
 * The merchant part of the order summary: who sells the cart, and a link to the merchant's terms
 * of sale when it has one (ClickActionHandler kind 14 opens it).
 */
public class MerchantSection {
    public final Context context;
    public final CartBackend cart;
    public final ViewGroup root;

    public MerchantSection(Context context, CartBackend cart, ViewGroup root) {
        this.context = context;
        this.cart = cart;
        this.root = root;
    }

    /** Fills the section's container (it is left empty for a cart without a merchant). */
    public void show() {
        root.removeAllViews();
        if (cart == null || cart.merchant == null) {
            return;
        }
        int padding = Math.round(8 * context.getResources().getDisplayMetrics().density);
        TextView name = new TextView(context);
        name.setPadding(padding, padding, padding, padding);
        name.setText(context.getString(R.string.merchant_sold_by, cart.merchant.getName()));
        root.addView(name);
        if (!TextUtils.isEmpty(cart.merchant.tos_url)) {
            TextView terms = new TextView(context);
            terms.setPadding(padding, 0, padding, padding);
            terms.setText(R.string.settings_legal_terms_of_sale);
            terms.setOnClickListener(new ClickActionHandler(this, 14));
            root.addView(terms);
        }
    }
}
