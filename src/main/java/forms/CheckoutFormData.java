package forms;

import com.google.android.gms.wallet.PaymentData;
import com.soltator.jsonModels.address.Customer;

import java.io.Serializable;
import java.util.HashMap;

import payment.PaymentMethod2;

/**
 * What the user entered on the checkout screens: shipping and billing addresses (field name to
 * value), the customer, delivery instructions and the payment method chosen. Travels between
 * the checkout screens as the "ARG_ADDRESS_INTENT_DATA" extra.
 */
public class CheckoutFormData implements Serializable {
    public HashMap<String, String> shippingAddress;
    public HashMap<String, String> billingAddress;
    /** The full address as entered, keyed by form field. */
    public HashMap<String, String> fullAddress;
    /** The fields of the address form the user has edited (field name to value). */
    public HashMap<String, String> addressFields;
    /** All values of the current form (field key to value). */
    public HashMap<String, String> values = new HashMap<>();
    /** Id of an address picked in the address finder. */
    public String addressId;
    public Customer customer;
    public String deliveryInstructions;
    /** Position of the chosen method in the payment method list. */
    public int selectedMethod;
    public PaymentMethod2 paymentMethod;
    /** Google Pay's answer; not kept when the form is passed on. */
    public transient PaymentData paymentData;
}
