/*
 * Takes a cart of two added bottles through checkout: the checkout button, a screen that loads the
 * carts, then OrderSummaryActivity. The first test checks the summary's totals and payment texts,
 * then continues without a card into the delivery step and checks that the purchase_orders count
 * still equals the seeded one. The second makes Stripe pay and fills in the address and card
 * screens. It hands each screen's result back down the chain, places the order, loads the
 * provider's page, and expects the confirmation screen once the summary resumes. Stripe is set
 * back to declining after each test.
 */
package checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import androidx.recyclerview.widget.RecyclerView;
import android.content.Intent;

import com.soltator.checkout.activities.BillingAddressActivity;
import com.soltator.checkout.activities.OrderConfirmationActivity;
import com.soltator.checkout.activities.OrderSummaryActivity;
import com.soltator.views.TextInputLayoutWithEditText;
import com.stripe.android.Stripe;

import androidx.test.platform.app.InstrumentationRegistry;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.After;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Set;

import server.Store;
import support.Screens;
import soltator.web.app.R;
import support.Backend;
import support.CheckoutSteps;
import support.MainScreens;

/** The order summary of a cart: its total, the prefilled address, the payment method, placing the order. */
@RunWith(RobolectricTestRunner.class)
public class OrderSummaryTest {

    @Test
    public void continueWithNoCardOpensTheAddressAndCardStepsAndPlacesNoOrder() throws Exception {
        Activity cart = CheckoutSteps.addTwoBottles();
        cart.findViewById(R.id.checkout).performClick();
        Backend.settle();
        // The check screen loads the carts, then opens the summary.
        Activity summary = CheckoutSteps.next(CheckoutSteps.next(cart));
        assertEquals(OrderSummaryActivity.class, summary.getClass());
        Set<String> shown = MainScreens.texts(summary.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("$121.00", "$140.63", "Sold by Cork & Crate",
                "Paying with Credit card", "Continue with Credit card")));
        RecyclerView methods = summary.findViewById(R.id.payment_methods);
        // At least one payment method row is laid out in the list.
        assertTrue(methods.getChildCount() > 0);

        summary.findViewById(R.id.continue_flow).performClick();
        Backend.settle();
        assertEquals("com.soltator.checkout.activities.DeliveryIntermediateActivity", Screens.started(summary));
        // An equal count of purchase orders, seeded against current, means continuing without a
        // card inserted none.
        assertEquals(Store.seeded().all("purchase_orders").size(), Backend.start().store.all("purchase_orders").size());
    }

    @After
    public void cardsDeclineAgain() {
        // Runs after each test, so a test that made cards pay leaves none paying for the tests
        // that follow it.
        Stripe.setPayableForTest(false);
    }

    @Test
    public void withACardThatPaysTheOrderIsAuthorisedAtTheProviderAndFollowedToConfirmed() throws Exception {
        Stripe.setPayableForTest(true);
        Activity cart = CheckoutSteps.addTwoBottles();
        cart.findViewById(R.id.checkout).performClick();
        Backend.settle();
        Activity summary = CheckoutSteps.next(CheckoutSteps.next(cart));
        // The summary covers the cart screen, which stops (as on a phone).
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(cart);
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(cart);
        ((TextInputLayoutWithEditText) summary.findViewById(R.id.payment_sheet_address)).getEditText().performClick();
        Backend.settle();
        // The address field opens a relay screen, which opens the address finder, so two next()
        // steps are needed.
        Activity relay = CheckoutSteps.next(summary);
        Activity finder = CheckoutSteps.next(relay);
        CheckoutSteps.clickText(finder.getWindow().getDecorView(), "Enter the address yourself");
        Activity form = CheckoutSteps.next(finder);
        // The street field is found by the prefilled text it shows and overwritten, which later
        // lets the billing address be told apart.
        CheckoutSteps.editTextShowing(form.getWindow().getDecorView(), "88 Orchard Road").setText("12 Harbor Lane");
        CheckoutSteps.fill(form.getWindow().getDecorView(), "Phone", "5550142");
        CheckoutSteps.fill(form.getWindow().getDecorView(), "E-mail", "alice@example.com");
        CheckoutSteps.clickText(form.getWindow().getDecorView(), "Continue");
        // The cast is needed to reach the binding's card and expiry fields.
        BillingAddressActivity billing = (BillingAddressActivity) CheckoutSteps.next(form);
        billing.binding.cardInputWidget.getCardNumberEditText().setText("4242 4242 4242 4242");
        billing.binding.expiryInput.getEditText().setText("12/30");
        billing.binding.cvcInput.getEditText().setText("123");
        billing.findViewById(R.id.billing_continue).performClick();
        Backend.settle();
        // Results go back innermost first, from the billing screen down to the summary, reversing
        // the chain of next() calls above.
        CheckoutSteps.handBack(billing, form);
        CheckoutSteps.handBack(form, finder);
        CheckoutSteps.handBack(finder, relay);
        CheckoutSteps.handBack(relay, summary);

        // With the card entered, the order is placed at once.
        CheckoutSteps.clickText(summary.getWindow().getDecorView(), "Place order");
        // Placing the order starts an ACTION_VIEW intent, whose data string is the provider's page
        // that is loaded below.
        Intent page = shadowOf(summary).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        // The placed order is the first stored one that carries a return_url.
        com.google.gson.JsonObject order = Backend.start().store.first("purchase_orders", o -> o.has("return_url"));
        // The billing screen's address (the same as the shipping one) is the order's billing address.
        assertEquals("12 Harbor Lane", order.getAsJsonObject("billing").getAsJsonObject("full_address").get("street").getAsString());

        // The provider's page authenticates the payment; back in the app, the order's status is followed to confirmed.
        new OkHttpClient().newCall(new Request.Builder().url(page.getDataString()).build()).execute().close();
        // A pause and a resume stand for returning to the app from the browser, and they set the
        // status check going.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(summary);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(summary);
        // The job asks after the order a few seconds later.
        Screens.settleUntil(() -> shadowOf(summary).peekNextStartedActivity() != null);
        // Once the order is confirmed, the summary starts OrderConfirmationActivity.
        assertEquals(OrderConfirmationActivity.class.getName(), Screens.started(summary));
    }
}
