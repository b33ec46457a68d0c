package payments;

import payment.PaymentMethod2;
import soltator.web.app.R;

/** The merchant's own second way to pay (invoice), listed when the cart offers payment method 2. */
public class OptionalPaymentMethod extends PaymentMethod2 {
    public OptionalPaymentMethod() {
        super(R.string.payment_method_invoice);
    }
}
