/*
 * Walks from a filled cart through checkout to the delivery address form. A required field left
 * empty stops the form there. Once filled, the form goes on to billing, where a missing card
 * number stops it again. CheckoutSteps.next is nested where the screen under test is two starts
 * away from the one tapped.
 */
package checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.soltator.checkout.activities.AddressFinderActivity;
import com.soltator.checkout.activities.BillingAddressActivity;
import com.soltator.checkout.activities.DeliveryAddressActivity;
import com.soltator.views.TextInputLayoutWithEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import soltator.web.app.R;
import support.Backend;
import support.CheckoutSteps;

/** The delivery address as the order summary opens it: the prefilled form and a field left empty. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    @Test
    public void aStreetLeftEmptyIsRequiredBeforeTheAddressGoesOnToTheCard() throws Exception {
        // addTwoBottles returns the cart screen. Checkout is pressed and settled before following
        // what it started.
        Activity cart = CheckoutSteps.addTwoBottles();
        cart.findViewById(R.id.checkout).performClick();
        Backend.settle();
        Activity summary = CheckoutSteps.next(CheckoutSteps.next(cart));
        ((TextInputLayoutWithEditText) summary.findViewById(R.id.payment_sheet_address)).getEditText().performClick();
        Backend.settle();
        Activity finder = CheckoutSteps.next(CheckoutSteps.next(summary));
        assertEquals(AddressFinderActivity.class, finder.getClass());
        CheckoutSteps.clickText(finder.getWindow().getDecorView(), "Enter the address yourself");
        Activity form = CheckoutSteps.next(finder);
        assertEquals(DeliveryAddressActivity.class, form.getClass());

        // The street field is found by its prefilled value, so the form must open prefilled with
        // the stored address. Emptying it then exercises the required rule.
        EditText street = CheckoutSteps.editTextShowing(form.getWindow().getDecorView(), "88 Orchard Road");
        street.setText("");
        CheckoutSteps.clickText(form.getWindow().getDecorView(), "Continue");
        // The error sits on the street field itself, and the form stays open.
        assertEquals("This field is required.", street.getError().toString());
        assertFalse(form.isFinishing());

        // Filled in (the apartment may stay empty), the address goes on to the card and billing address.
        street.setText("12 Harbor Lane");
        CheckoutSteps.fill(form.getWindow().getDecorView(), "Phone", "5550142");
        CheckoutSteps.fill(form.getWindow().getDecorView(), "E-mail", "alice@example.com");
        CheckoutSteps.clickText(form.getWindow().getDecorView(), "Continue");
        Activity billing = CheckoutSteps.next(form);
        assertEquals(BillingAddressActivity.class, billing.getClass());
        // Billing keeps the form's address but has no card yet, so continuing must flag the card
        // number field.
        billing.findViewById(R.id.billing_continue).performClick();
        // No card entered: the card number is asked for, and nothing goes back yet.
        assertEquals("Required", ((BillingAddressActivity) billing).binding.cardInputWidget.getCardNumberEditText().getError().toString());
        assertFalse(billing.isFinishing());
    }
}
