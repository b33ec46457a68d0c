/*
 * Tests for joining a club, from its prices link through to the order summary. openSummary walks
 * redirect, intermediate, club main page and preview to reach the summary. activateWithCard goes
 * on through the address and card screens, returns each result in turn, activates, and hands the
 * Stripe relay's result back to the summary. Stripe.setPayableForTest decides whether card setup
 * succeeds, and the After hook sets it back to false. Assertions read the subscriptions stored for
 * user id 1, toasts and the next started screen.
 */
package wineclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import android.net.Uri;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.soltator.activities.MainActivity;
import com.soltator.activities.RedirectActivity;
import com.soltator.checkout.activities.BillingAddressActivity;
import com.soltator.checkout.activities.WineClubSubscriptionSuccessActivity;
import com.stripe.android.Stripe;
import com.stripe.android.view.PaymentRelayActivity;
import com.soltator.checkout.activities.WineClubOrderSummaryActivity;
import com.soltator.checkout.activities.WineClubIntermediateActivity;
import com.soltator.marketsection.activities.WineClubMainActivity;
import com.soltator.marketsection.activities.WineClubPreviewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.Store;

import support.Backend;
import support.CheckoutSteps;
import support.MainScreens;
import support.Screens;
import support.WineClubSteps;
import soltator.web.app.R;

/** Joining a club: the club's order summary, opened from its preview, and the card's setup with Stripe. */
@RunWith(RobolectricTestRunner.class)
public class ClubOrderSummaryTest {

    @Test
    public void theOptionChosenOnTheLandingPageIsTheTierTheSummaryCharges() throws Exception {
        WineClubOrderSummaryActivity summary = openSummary();

        assertFalse(summary.isFinishing());
        assertTrue(Screens.texts(summary.getWindow().getDecorView()).contains(summary.getString(R.string.join_the_club)));
        // The landing page's option 2 ($219 a box), kept by the preview, is the one the payment is for.
        assertEquals(219.0, summary.paymentMethodsAdapter.price.doubleValue(), 0.001);
        assertEquals(summary.getString(R.string.wine_club_maximum_average, "$18.25"), summary.maximumPriceAverage.getText().toString());
    }

    /**
     * The declined-card test never sets this flag, so its result depends on the flag being false
     * once any earlier test has ended.
     */
    @After
    public void cardsDeclineAgain() {
        Stripe.setPayableForTest(false);
    }

    @Test
    public void aDeclinedCardSetupShowsItsErrorAndSubscribesNothing() throws Exception {
        WineClubOrderSummaryActivity summary = activateWithCard();
        assertEquals("The payment could not be completed. Please try again.", ShadowToast.getTextOfLatestToast());
        // first returns null when no stored subscription has user id 1.
        assertNull(Backend.start().store.first("subscriptions", s -> Store.lng(s, "user_id") == 1));
        assertFalse(summary.isFinishing());
    }

    @Test
    public void aCardThatPaysSubscribesWithTheClubsSetupIntent() throws Exception {
        Stripe.setPayableForTest(true);
        WineClubOrderSummaryActivity summary = activateWithCard();
        JsonObject subscription = Backend.start().store.first("subscriptions", s -> Store.lng(s, "user_id") == 1);
        // The setup intent id the summary holds must be the one written into the stored
        // subscription's payment.
        assertEquals(summary.wineClubPayment.setupintentId, subscription.getAsJsonObject("payment").get("setupintent_id").getAsString());
        // Only phone and e-mail are typed in activateWithCard; the test expects this street on the
        // stored shipping address.
        assertEquals("88 Orchard Road", subscription.getAsJsonObject("shipping_address").get("street").getAsString());
        // started gives the class name of the activity the summary started.
        assertEquals(WineClubSubscriptionSuccessActivity.class.getName(), Screens.started(summary));
    }

    @Test
    public void aNewMemberIsInvitedToTheClubsSurveyOnTheMainScreen() throws Exception {
        Stripe.setPayableForTest(true);
        WineClubSubscriptionSuccessActivity success = Screens.follow(activateWithCard(), WineClubSubscriptionSuccessActivity.class);
        // The app's start (its main screen) learns of the membership; "Done" then triggers the club's census.
        MainScreens.start();
        // The main screen is started first because the Done button leads to it.
        success.findViewById(R.id.club_success_done).performClick();
        MainActivity main = Screens.follow(success, MainActivity.class);
        // The census dialog is added asynchronously, so the test settles until a fragment with
        // that tag exists.
        Screens.settleUntil(() -> main.getSupportFragmentManager().findFragmentByTag("census tag") != null);
        AlertDialog invitation = (AlertDialog) ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("census tag")).getDialog();
        assertTrue(Screens.texts(invitation.getWindow().getDecorView()).containsAll(
                java.util.Arrays.asList("Tell us about your club", "Two minutes about your first box?")));
        // Accepting the invitation starts a view intent whose data is the survey link with the
        // subscriber group.
        invitation.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Backend.settle();
        assertEquals("https://survey.example.com/club?group=club_preview_subscribed", org.robolectric.Shadows.shadowOf(main).getNextStartedActivity().getDataString());
    }

    /** "Continue" before an address is given: the address and card steps, then "Activate subscription": the card's setup with Stripe comes back to the summary. */
    private static WineClubOrderSummaryActivity activateWithCard() throws Exception {
        WineClubOrderSummaryActivity summary = openSummary();
        // The club's payment methods show in their list.
        assertEquals("Credit card", ((TextView) WineClubSteps.find(summary.paymentMethodsList, "Credit card")).getText().toString());
        CheckoutSteps.clickText(summary.getWindow().getDecorView(), "Continue with Credit card");
        // Each screen starts the next, and next returns the activity the given one started.
        Activity relay = CheckoutSteps.next(summary);
        Activity finder = CheckoutSteps.next(relay);
        CheckoutSteps.clickText(finder.getWindow().getDecorView(), "Enter the address yourself");
        Activity form = CheckoutSteps.next(finder);
        CheckoutSteps.fill(form.getWindow().getDecorView(), "Phone", "5550142");
        CheckoutSteps.fill(form.getWindow().getDecorView(), "E-mail", "alice@example.com");
        CheckoutSteps.clickText(form.getWindow().getDecorView(), "Continue");
        BillingAddressActivity billing = (BillingAddressActivity) CheckoutSteps.next(form);
        WineClubSteps.payWithCard(billing);
        // Results are handed back innermost first, billing to form and on out to the summary, so
        // each screen has its child's result before it returns its own.
        CheckoutSteps.handBack(billing, form);
        CheckoutSteps.handBack(form, finder);
        CheckoutSteps.handBack(finder, relay);
        CheckoutSteps.handBack(relay, summary);

        CheckoutSteps.clickText(summary.getWindow().getDecorView(), summary.getString(R.string.activate_subscription));
        // Activation starts Stripe's payment relay; its result is returned to the summary, which
        // completes the card setup.
        WineClubSteps.returnResult(summary, WineClubSteps.open(summary, PaymentRelayActivity.class));
        return summary;
    }

    /** Opens the club from its link, picks option 2 and joins on its landing page, and subscribes on its preview. */
    private static WineClubOrderSummaryActivity openSummary() throws Exception {
        MainScreens.signIn("alice@example.com", "corkscrew1");
        MainScreens.chooseCountry("us");
        // show builds the redirect activity for the club's prices link and brings it on screen.
        RedirectActivity redirect = Screens.show(Robolectric.buildActivity(RedirectActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.example.com/wine_club/1/signup/prices"))));
        WineClubIntermediateActivity intermediate = Screens.follow(redirect, WineClubIntermediateActivity.class);
        // The intermediate screen starts the club page asynchronously, so the test waits for that
        // start.
        Screens.settleUntilStarted(intermediate);
        WineClubMainActivity club = Screens.follow(intermediate, WineClubMainActivity.class);
        Backend.settle();
        ListView options = club.findViewById(R.id.wine_club_options);
        // Below the club's video the list is short on a small phone: the user scrolls it to option 2.
        options.scrollListBy(options.getChildAt(0).getHeight());
        Backend.settle();
        // The option is found by its label, so it must be on screen after the scroll above.
        CheckoutSteps.clickText(options, "Option 2 · $219");
        MainScreens.click(club, R.id.wine_club_join);
        WineClubPreviewActivity preview = Screens.follow(club, WineClubPreviewActivity.class);
        // The test waits until the subscribe button is enabled before clicking it.
        Screens.settleUntil(() -> preview.findViewById(R.id.club_preview_subscribe).isEnabled());
        MainScreens.click(preview, R.id.club_preview_subscribe);
        WineClubOrderSummaryActivity summary = Screens.follow(preview, WineClubOrderSummaryActivity.class);
        Backend.settle();
        return summary;
    }
}
