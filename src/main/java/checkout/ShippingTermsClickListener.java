/*
 * Click action that opens the shipping terms page for a country through
 * LegalTermsHelper.openTermsOfSale; setupLegalSection attaches it for French carts that have a
 * merchant terms URL.
 */
package checkout;

import android.view.View;

import com.soltator.restmanager.vivinomodels.CartBackend;

import mn.ClickAction;
import mn.TermsHost;

public final class ShippingTermsClickListener implements ClickAction {
    public final TermsHost host;
    public final CartBackend cart;
    public final String countryCode;

    public ShippingTermsClickListener(TermsHost host, CartBackend cart, String countryCode) {
        this.host = host;
        this.cart = cart;
        this.countryCode = countryCode;
    }

    @Override public final void onClick(View view) {
        // The country parameter comes from the cart's shipping_country when a cart exists, and
        // from the countryCode passed in only when the cart is null.
        LegalTermsHelper.openTermsOfSale(host, "https://www.shop.example/terms-of-sale?country=" + (cart != null ? cart.shipping_country : countryCode));
    }
}
