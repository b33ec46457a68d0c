package xl;

import android.text.TextUtils;
import android.view.View;

import com.soltator.restmanager.vivinomodels.CartBackend;

import checkout.LegalTermsHelper;
import mn.TermsHost;

/**
 * Opens checkout's legal terms in the host's Custom Tab. Type 0 opens the merchant's own terms of
 * sale (the platform's when the merchant has none); any other type opens the platform's terms of
 * sale for the shipping country (the cart's, else the given one).
 */
public final class LegalClickListener implements View.OnClickListener {
    public static final String PLATFORM_TERMS_URL = "https://www.shop.example/terms-of-sale?country=";

    public final TermsHost host;
    public final CartBackend cart;
    public final String country;
    public final int type;

    public LegalClickListener(TermsHost host, CartBackend cart, String country, int type) {
        this.host = host;
        this.cart = cart;
        this.country = country;
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        if (type == 0 && cart != null && cart.merchant != null && !TextUtils.isEmpty(cart.merchant.tos_url)) {
            LegalTermsHelper.openTermsOfSale(host, cart.merchant.tos_url);
            return;
        }
        String shippingCountry = cart != null && !TextUtils.isEmpty(cart.shipping_country) ? cart.shipping_country : country;
        LegalTermsHelper.openTermsOfSale(host, PLATFORM_TERMS_URL + (shippingCountry != null ? shippingCountry : ""));
    }
}
