/*
 * Tests of the club subscription management screen, reached through its management link.
 * openManagement signs in, picks the country, follows the redirect and waits until the cards are
 * laid out. answerWhy taps an action, returns the chosen reason to the screen, then returns the
 * typed note. Each check polls the backend store until the change lands, then reads the stored
 * fields.
 */
package wineclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;

import com.google.gson.JsonObject;
import com.soltator.activities.RedirectActivity;
import com.soltator.checkout.activities.BillingAddressActivity;
import com.soltator.checkout.activities.DeliveryAddressActivity;
import com.soltator.marketsection.activities.OptionalFeedbackActivityWithBottomSheetBehaviour;
import com.soltator.marketsection.activities.ReasonActivityWithBottomSheetBehaviour;
import com.soltator.marketsection.activities.WineClubSubscriptionManagementActivity;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import support.Backend;
import support.CheckoutSteps;
import support.MainScreens;
import support.Screens;
import support.WineClubSteps;
import soltator.web.app.R;

/** Managing a club subscription: skipping the next shipment, cancelling, each with a reason and a note. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionManagementTest {

    @Test
    public void skipWithReasonAndFeedbackSkipsTheNextBoxOnTheStandIn() throws Exception {
        WineClubSubscriptionManagementActivity management = openManagement("bruno@example.com", "decanter22");
        answerWhy(management, "Skip this delivery", R.string.wine_club_reason_away, "Travelling in January");
        // The condition below reads this same object, so it passes only if the store changes that
        // object in place.
        JsonObject box = Backend.start().store.get("boxes", 2);
        Screens.settleUntil(() -> "SKIPPED".equals(box.get("status").getAsString()));

        assertEquals("SKIPPED", box.get("status").getAsString());
        // The reason is stored as an id and the note as typed; the test expects this id for the
        // chosen reason.
        assertEquals(5, box.get("skip_reason_id").getAsInt());
        assertEquals("Travelling in January", box.get("skip_feedback").getAsString());
    }

    @Test
    public void cancelWithReasonEndsTheSubscriptionAndClosesTheScreen() throws Exception {
        WineClubSubscriptionManagementActivity management = openManagement("dmitri@example.com", "vintage1999");
        // The cancel action is found by its string resource rather than by a literal label.
        answerWhy(management, management.getString(R.string.wine_club_cancel_subscription), R.string.wine_club_reason_price, "Too dear");

        JsonObject subscription = Backend.start().store.get("subscriptions", 2);
        Screens.settleUntil(management::isFinishing);
        assertEquals("INACTIVE", subscription.get("status").getAsString());
        // getAsString reads the id whether it is stored as a number or as text.
        assertEquals("1", subscription.get("cancel_reason_id").getAsString());
        assertEquals("Too dear", subscription.get("cancel_feedback").getAsString());
        // After cancelling, the test expects the stored record for box 3 to be gone.
        assertNull(Backend.start().store.get("boxes", 3));
        assertTrue(management.isFinishing());
    }

    @Test
    public void maximumPricePickerSavesTheChosenOption() throws Exception {
        WineClubSubscriptionManagementActivity management = openManagement("bruno@example.com", "decanter22");
        WineClubSteps.tap(management.recyclerView, management.getString(R.string.wine_club_maximum_price_title));
        // The price picker opens as a dialog, taken as the latest one shown.
        android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The radio buttons are children of the scroll view's first child's first child, so these
        // casts depend on that layout.
        ViewGroup options = (ViewGroup) ((ViewGroup) ((ViewGroup) sheet.findViewById(R.id.nested_scroll_view)).getChildAt(0)).getChildAt(0);
        // The first option is checked before anything is chosen.
        assertTrue(((RadioButton) options.getChildAt(0)).isChecked());
        options.getChildAt(1).performClick();
        sheet.findViewById(R.id.done).performClick();

        JsonObject subscription = Backend.start().store.get("subscriptions", 1);
        // Picking the second radio button should store position 1; the polling lets the save reach
        // the store first.
        Screens.settleUntil(() -> subscription.getAsJsonObject("selected_option").get("position").getAsInt() == 1);
        // The sheet closes only after the save.
        Screens.settleUntil(() -> !sheet.isShowing());
        assertEquals(12, subscription.getAsJsonObject("selected_option").get("bottles").getAsInt());
    }

    @Test
    public void editedDeliveryAddressIsSavedAndShownOnReturn() throws Exception {
        WineClubSubscriptionManagementActivity management = openManagement("bruno@example.com", "decanter22");
        WineClubSteps.tap(management.recyclerView, management.getString(R.string.edit_delivery_address));
        DeliveryAddressActivity form = WineClubSteps.open(management, DeliveryAddressActivity.class);
        Backend.settle();
        // A new street; the apartment, optional, stays empty.
        CheckoutSteps.editTextShowing(form.getWindow().getDecorView(), "400 Larch Street").setText("9 Birch Lane");
        CheckoutSteps.fill(form.getWindow().getDecorView(), "Phone", "5550199");
        CheckoutSteps.fill(form.getWindow().getDecorView(), "E-mail", "bruno@example.com");
        CheckoutSteps.clickText(form.getWindow().getDecorView(), "Continue");
        BillingAddressActivity billing = (BillingAddressActivity) CheckoutSteps.next(form);
        WineClubSteps.payWithCard(billing);
        // The billing result goes back to the form, then the form's result goes to the management
        // screen that started it.
        CheckoutSteps.handBack(billing, form);
        WineClubSteps.returnResult(management, form);

        JsonObject subscription = Backend.start().store.get("subscriptions", 1);
        assertEquals("9 Birch Lane", subscription.getAsJsonObject("shipping_address").get("street").getAsString());
        // The screen comes back anew (recreated) with the saved address on its card.
        WineClubSubscriptionManagementActivity shown = (WineClubSubscriptionManagementActivity) ActivityLifecycleMonitorRegistry.getInstance()
                .getActivitiesInStage(Stage.RESUMED).stream().filter(a -> a instanceof WineClubSubscriptionManagementActivity).findFirst().get();
        // The new instance loads its cards again, so the test waits before reading their texts.
        Screens.settleUntil(() -> shown.recyclerView.getChildCount() > 0);
        assertTrue(Screens.texts(shown.recyclerView).toString().contains("9 Birch Lane"));
    }

    /** The user's club subscription screen, from the club's management link, once its cards show. */
    private static WineClubSubscriptionManagementActivity openManagement(String email, String password) throws Exception {
        MainScreens.signIn(email, password);
        MainScreens.chooseCountry("us");
        RedirectActivity redirect = Screens.show(Robolectric.buildActivity(RedirectActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.example.com/wine_club/1/management"))));
        WineClubSubscriptionManagementActivity management = Screens.follow(redirect, WineClubSubscriptionManagementActivity.class);
        // Both a set adapter and laid-out children are needed before actions can be tapped by
        // their text.
        Screens.settleUntil(() -> management.adapter != null && management.recyclerView.getChildCount() > 0);
        return management;
    }

    /** Taps the action, picks the reason on the sheet that opens, then writes the note on the feedback sheet. */
    private static void answerWhy(WineClubSubscriptionManagementActivity management, String action, int reason, String note) throws Exception {
        WineClubSteps.tap(management.recyclerView, action);
        ReasonActivityWithBottomSheetBehaviour reasons = WineClubSteps.open(management, ReasonActivityWithBottomSheetBehaviour.class);
        WineClubSteps.tap(reasons.findViewById(R.id.reason_list), reasons.getString(reason));
        // The reason's result must reach the management screen before the feedback sheet opens.
        WineClubSteps.returnResult(management, reasons);

        OptionalFeedbackActivityWithBottomSheetBehaviour feedback = WineClubSteps.open(management, OptionalFeedbackActivityWithBottomSheetBehaviour.class);
        ((EditText) feedback.findViewById(R.id.feedback)).setText(note);
        // Done closes the feedback sheet, whose result is then returned like the reason's.
        feedback.findViewById(R.id.done).performClick();
        WineClubSteps.returnResult(management, feedback);
    }
}
