package payments;

import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.restmanager.vivinomodels.CartBackend;

import payment.PaymentMethod2;
import soltator.web.app.R;

/** Bancontact, the Belgian card payment: paid on the bank's page, listed for carts shipping to Belgium. */
public class BePaymentMethod extends PaymentMethod2 {
    public BePaymentMethod() {
        super(R.string.payment_method_bancontact);
    }

    @Override
    protected boolean isAvailable(CartBackend cart, AddressFormat addressFormat) {
        return cart == null || cart.shipping_country == null || "be".equalsIgnoreCase(cart.shipping_country);
    }
}
