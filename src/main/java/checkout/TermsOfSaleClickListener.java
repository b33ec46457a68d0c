/*
 * Click action that opens the merchant's own terms of sale URL taken from the cart;
 * setupLegalSection attaches it only after checking that the merchant and a non-empty tos_url
 * exist.
 */
package checkout;

import android.view.View;

import com.soltator.restmanager.vivinomodels.CartBackend;

import mn.ClickAction;
import mn.TermsHost;

public final class TermsOfSaleClickListener implements ClickAction {
    public final TermsHost host;
    public final CartBackend cart;

    public TermsOfSaleClickListener(TermsHost host, CartBackend cart) {
        this.host = host;
        this.cart = cart;
    }

    @Override public final void onClick(View view) {
        // The URL is read from the cart at click time, so it reflects that cart object's merchant
        // data when tapped.
        LegalTermsHelper.openTermsOfSale(host, cart.merchant.tos_url);
    }
}
