package payments;

import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.restmanager.vivinomodels.CartBackend;

import payment.PaymentMethod2;
import soltator.web.app.R;

/** iDEAL, the Dutch bank payment: paid on the bank's page, listed for carts shipping to the Netherlands. */
public class NlPaymentMethod extends PaymentMethod2 {
    public NlPaymentMethod() {
        super(R.string.payment_method_ideal);
    }

    @Override
    protected boolean isAvailable(CartBackend cart, AddressFormat addressFormat) {
        return cart == null || cart.shipping_country == null || "nl".equalsIgnoreCase(cart.shipping_country);
    }
}
