package support;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** Steps the wine club tests share: a tap on a shown text, screens opened for a result and their answers. */
public final class WineClubSteps {
    private WineClubSteps() {
    }

    /** The visible view under {@code root} that shows {@code text} (null if none). */
    public static View find(View root, String text) {
        if (root == null || root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the view under {@code root} that shows {@code text}, where its row (or itself) takes the tap. */
    public static void tap(View root, String text) throws Exception {
        View view = find(root, text);
        // A list scrolls on until the row shows.
        for (int i = 0; view == null && root instanceof RecyclerView && root.canScrollVertically(1) && i < 20; i++) {
            root.scrollBy(0, 400);
            Backend.settle();
            view = find(root, text);
        }
        assertNotNull("no view shows " + text, view);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View && view != root) {
            view = (View) view.getParent();
        }
        view.performClick();
        Backend.settle();
    }

    /** The screen that {@code from} opened for a result, shown on top of it. */
    public static <T extends Activity> T open(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).peekNextStartedActivityForResult().intent;
        assertNotNull(next);
        return Screens.follow(from, expected);
    }

    /** Hands the finished screen's result back to the screen beneath it, and lets the app settle. */
    public static void returnResult(Activity beneath, Activity finished) throws Exception {
        Backend.settle();
        shadowOf(beneath).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        Backend.settle();
    }

    /** Enters a card on the billing screen and continues with it (the billing address is the shipping one). */
    public static void payWithCard(com.soltator.checkout.activities.BillingAddressActivity billing) throws Exception {
        billing.binding.cardInputWidget.getCardNumberEditText().setText("4242 4242 4242 4242");
        billing.binding.expiryInput.getEditText().setText("12/30");
        billing.binding.cvcInput.getEditText().setText("123");
        billing.findViewById(soltator.web.app.R.id.billing_continue).performClick();
        Backend.settle();
    }

    /** Bruno's club FAQ, from its management link (as a banner hands it on) and the management screen's help item. */
    public static com.soltator.marketsection.activities.WineClubFAQActivity clubFaq() throws Exception {
        MainScreens.signIn("bruno@example.com", "decanter22");
        MainScreens.chooseCountry("us");
        com.soltator.activities.RedirectActivity redirect = Screens.show(org.robolectric.Robolectric.buildActivity(
                com.soltator.activities.RedirectActivity.class,
                new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://www.example.com/wine_club/1/management"))));
        com.soltator.marketsection.activities.WineClubSubscriptionManagementActivity management = Screens.follow(redirect,
                com.soltator.marketsection.activities.WineClubSubscriptionManagementActivity.class);
        Backend.settle();
        management.toolbar.getMenu().performIdentifierAction(com.soltator.checkout.R.id.action_support, 0);
        com.soltator.marketsection.activities.WineClubFAQActivity faq = Screens.follow(management,
                com.soltator.marketsection.activities.WineClubFAQActivity.class);
        Backend.settle();
        return faq;
    }
}
