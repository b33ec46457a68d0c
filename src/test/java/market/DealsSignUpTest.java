/*
 * Signs in, chooses the US, starts the deals landing page directly with an explicit intent and
 * uses its e-mail field twice. An invalid text must set the invalid-email error and write no
 * subscription. A valid address must show the confirmation, clear the error and store a
 * subscription that carries the chosen country code.
 */
package market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.soltator.activities.DealsSubscribeLandingActivity;
import com.soltator.views.TextInputLayoutWithEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import support.Backend;
import support.MainScreens;
import support.Screens;
import soltator.web.app.R;

/** The deals landing page that the market's offers band opens: an e-mail signs up for the market's offers. */
@RunWith(RobolectricTestRunner.class)
public class DealsSignUpTest {

    @Test
    public void validEmailIsSubscribedAndInvalidOneRefusedOnScreen() throws Exception {
        MainScreens.signIn("alice@example.com", "corkscrew1");
        // The country picked here is the country_code that the last assertion expects on the
        // stored subscription.
        MainScreens.chooseCountry("us");
        DealsSubscribeLandingActivity page = Screens.show(Robolectric.buildActivity(DealsSubscribeLandingActivity.class,
                new Intent().setClassName("soltator.web.app", DealsSubscribeLandingActivity.class.getName())));
        TextInputLayoutWithEditText email = page.findViewById(R.id.user_email);

        email.setText("not an address");
        MainScreens.click(page, R.id.subscribe_button);
        assertEquals(page.getString(R.string.offers_invalid_email), String.valueOf(email.getError()));
        // The predicate o -> true matches every row, so the check fails if the refused attempt
        // wrote any subscription.
        assertTrue(Backend.start().store.where("deal_subscriptions", o -> true).isEmpty());

        email.setText("wine.fan@example.com");
        MainScreens.click(page, R.id.subscribe_button);
        // Subscribing completes asynchronously; waiting for the confirmation to become visible
        // keeps the following assertions from running ahead of the request.
        Screens.settleUntil(() -> page.findViewById(R.id.confirmation).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, page.findViewById(R.id.confirmation).getVisibility());
        assertNull(email.getError());
        // Finds the stored row by its e-mail and checks that it took the country chosen above.
        assertEquals("us", Backend.start().store.first("deal_subscriptions",
                o -> "wine.fan@example.com".equals(o.get("email").getAsString())).get("country_code").getAsString());
    }
}
