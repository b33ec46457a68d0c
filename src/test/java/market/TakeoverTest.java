/*
 * Each test inserts a banner row for user 1 with a takeover type into the Backend store, starts
 * the main screen signed in for the US, waits for it to start the takeover and then drives that
 * takeover. The helpers share the store from Backend.start(): takeover writes the banner,
 * takeoverSetup returns the configured setup itself for in-place edits, and assertPosted waits for
 * the first banner_actions row and checks its action. An edited setup is restored in a finally
 * block, because takeoverSetup hands back the configuration object and not a copy, so the edit
 * would otherwise outlive the test.
 */
package market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.soltator.activities.MainActivity;
import com.soltator.activities.TakeoverActivity;
import com.soltator.models.Band;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import support.Backend;
import support.ListSteps;
import support.Screens;
import support.WineClubSteps;
import soltator.web.app.R;

/** The takeover the stand-in picked for the user opens over the main screen at start; each page's action. */
@RunWith(RobolectricTestRunner.class)
public class TakeoverTest {

    @Test
    public void bandPromotionOpensTheMainScreenWithItsBand() throws Exception {
        TakeoverActivity takeover = takeover("BAND_PROMO", null);
        // The button is found by its visible text anywhere in the window.
        WineClubSteps.tap(takeover.getWindow().getDecorView(), "Shop now");

        Intent main = Screens.last(takeover);
        // Screens.last gives the intent the takeover started; it must target the main screen and
        // carry the promoted band as a serializable extra under "takeover band".
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("Winter reds", ((Band) main.getSerializableExtra("takeover band")).description);
        assertTrue(takeover.isFinishing());
        // Waits for the app's worker to post, and requires the first posted action to be a click.
        assertPosted("click");
    }

    @Test
    public void dealSignUpRefusesABadAddressThenShowsTheConfirmationAndClose() throws Exception {
        TakeoverActivity takeover = takeover("DEAL_SUBSCRIBE", null);
        View page = takeover.getWindow().getDecorView();
        EditText email = takeover.findViewById(R.id.email);
        // The e-mail field opens filled with the signed-in account's address.
        assertEquals("alice@example.com", email.getText().toString());

        email.setText("no address");
        WineClubSteps.tap(page, "Sign up");
        assertEquals(takeover.getString(R.string.error_email), ((TextView) takeover.findViewById(R.id.error_message)).getText().toString());
        // A refused address must post nothing, so banner_actions is still empty here.
        assertTrue(Backend.start().store.all("banner_actions").isEmpty());

        email.setText("friend@example.com");
        WineClubSteps.tap(page, "Sign up");
        assertEquals("Check your inbox", ((TextView) takeover.findViewById(R.id.header_success)).getText().toString());
        assertEquals(View.VISIBLE, takeover.findViewById(R.id.close).getVisibility());
        assertEquals(View.GONE, email.getVisibility());
        // The typed address is sent inside the posted action's payload object, not at its top
        // level.
        assertEquals("friend@example.com", assertPosted("click").getAsJsonObject("payload").get("email").getAsString());
        takeover.findViewById(R.id.close).performClick();
        assertTrue(takeover.isFinishing());
    }

    @Test
    public void surveyAnswerRevealsTheCloseButtonAndPostsTheAnswer() throws Exception {
        TakeoverActivity takeover = takeover("SURVEY", null);
        WineClubSteps.tap(takeover.findViewById(R.id.survey_recycler_view), "Now and then");

        TextView close = takeover.findViewById(R.id.close);
        // The close button only appears once the answer has been handled, so its text is read
        // after waiting for it.
        Screens.settleUntil(() -> close.getVisibility() == View.VISIBLE);
        assertEquals("Close", close.getText().toString());
        assertEquals(View.GONE, takeover.findViewById(R.id.default_options).getVisibility());
        assertEquals("Thanks, we'll pick with care", ((TextView) takeover.findViewById(R.id.header_message)).getText().toString());
        // The posted answer is a code ("rarely"), not the label of the tapped option.
        assertEquals("rarely", assertPosted("click").get("answer").getAsString());
    }

    @Test
    public void surveyWhoseBannerMessageHasNoImageOpensAtOnce() throws Exception {
        // The stand-in's survey setup loses its banner image for this test.
        JsonObject message = takeoverSetup("SURVEY").getAsJsonArray("messages").get(0).getAsJsonObject();
        // remove returns the element it took out, and the finally block puts that same element
        // back.
        JsonElement image = message.remove("top_image_url");
        try {
            TakeoverActivity takeover = takeover("SURVEY", null);
            List<String> shown = Screens.texts(takeover.getWindow().getDecorView());
            // The list doubles as the failure message, so a failure prints every text that was on
            // screen.
            assertTrue(shown.toString(), shown.containsAll(List.of("A quick question", "Every week", "Now and then")));
        } finally {
            message.add("top_image_url", image);
        }
    }

    @Test
    public void winePromotionShowsTheWineAndItsPriceAndOpensTheWine() throws Exception {
        // 101L becomes the banner's vintage_id; the assertions expect the seeded wine under that
        // id, with its price and caption.
        TakeoverActivity takeover = takeover("WINE_PROMO", 101L);
        List<String> shown = Screens.texts(takeover.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("Quillfeather Ridge Cabernet 2018", "$42", "Our best price this week")));

        WineClubSteps.tap(takeover.getWindow().getDecorView(), "See the wine");
        Intent wine = Screens.last(takeover);
        assertEquals("com.soltator.activities.VintageDetailsActivity", wine.getComponent().getClassName());
        assertTrue(takeover.isFinishing());
    }

    @Test
    public void winePromotionWithoutItsWineClosesAtOnce() throws Exception {
        TakeoverActivity takeover = takeover("WINE_PROMO", null);
        // With a null vintage_id the takeover finishes at once, showing nothing.
        assertTrue(takeover.isFinishing());
    }

    /** Starts the app as a user for whom the stand-in picked a takeover of this type; the takeover shown. */
    private static TakeoverActivity takeover(String type, Long vintage) throws Exception {
        JsonObject banner = new JsonObject();
        // The banner is tied to user_id 1.
        banner.addProperty("user_id", 1);
        banner.addProperty("type", type);
        // Only WINE_PROMO also gets a card type and a vintage id.
        if (type.equals("WINE_PROMO")) {
            banner.addProperty("card_type", "BEST_PRICE");
            // addProperty with a null Long stores JSON null, which is how the case without a wine
            // is set up.
            banner.addProperty("vintage_id", vintage);
        }
        Backend.start().store.insert("banners", banner);
        ActivityController<MainActivity> main = ListSteps.mainOf("alice@example.com", "corkscrew1", "us");
        // Waits until the main screen has queued its next started activity, the takeover it opens
        // at start.
        Screens.settleUntil(() -> shadowOf(main.get()).peekNextStartedActivity() != null);
        return ListSteps.next(main, TakeoverActivity.class).get();
    }

    /** The stand-in's takeover setup of this type for the US, as the app reads it from the database tree. */
    private static JsonObject takeoverSetup(String type) throws Exception {
        // Reads the store's private config field by reflection; the walk below goes through rtdb,
        // takeover, versions, "1" and "us" to the list of setups.
        JsonObject rtdb = ReflectionHelpers.<JsonObject>getField(Backend.start().store, "config").getAsJsonObject("rtdb");
        for (JsonElement setup : rtdb.getAsJsonObject("takeover").getAsJsonObject("versions").getAsJsonObject("1").getAsJsonArray("us")) {
            if (type.equals(setup.getAsJsonObject().get("type").getAsString())) {
                return setup.getAsJsonObject();
            }
        }
        // With no setup of this type the test fails here instead of getting null.
        throw new AssertionError("no " + type + " takeover set up");
    }

    /** The action the app posted for the takeover (after its worker ran), checked to be this one. */
    private static JsonObject assertPosted(String action) throws Exception {
        server.Store store = Backend.start().store;
        // Waits until at least one action is stored; only the first row is read after that.
        Screens.settleUntil(() -> !store.all("banner_actions").isEmpty());
        JsonObject posted = store.all("banner_actions").get(0);
        assertEquals(action, posted.get("action").getAsString());
        return posted;
    }
}
