package engagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;

import com.soltator.activities.EngagementActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Set;

import soltator.web.app.R;
import support.EngagementSteps;
import support.MainScreens;
import support.Screens;
import support.WineSteps;

/** A new user who follows nobody rates a wine: the friends card, its image, texts and button target; a user who follows people gets none. */
@RunWith(RobolectricTestRunner.class)
public class EngagementCardTest {

    @After
    public void endProcess() {
        Screens.endProcess();
    }

    @Test
    public void theFriendsCardShowsAndItsButtonOpensItsTarget() throws Exception {
        WineSteps.newUser();
        EngagementSteps.rateAgain("Harrowgate Hollow Pinot Noir 2021", 0.5f, 110);
        EngagementActivity card = WineSteps.next(EngagementActivity.class);
        assertEquals(9, card.engagementId);
        Set<String> shown = MainScreens.texts(card.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList(card.getString(R.string.engagement_friends_title),
                card.getString(R.string.engagement_friends_text), card.getString(R.string.engagement_friends_button))));
        ImageView image = card.findViewById(R.id.image_view);
        assertEquals(View.VISIBLE, image.getVisibility());
        assertEquals(R.drawable.engagement_background, shadowOf(image.getDrawable()).getCreatedFromResId());

        WineSteps.tap(card.getWindow().getDecorView(), card.getString(R.string.engagement_friends_button));
        // The new user's profile holds a name: the card opens the friends search, and closes.
        assertTrue(card.isFinishing());
        WineSteps.next(com.soltator.activities.FindFriendsActivity.class);
    }

    @Test
    public void aUserWhoFollowsPeopleGetsNoFriendsCard() throws Exception {
        // Alice follows Bruno and Chloe: her profile, which the rating steps pass through, counts them.
        WineSteps.signIn("alice@example.com", "corkscrew1");
        // Back on the wine page after the same rating that shows a new user the friends card: no card opens.
        assertNull(Screens.started(EngagementSteps.rateAgain("Harrowgate Hollow Pinot Noir 2021", 0.5f, 110)));
    }

    @Test
    public void aTopRatingWhereAShopSellsTheWineShowsTheBuyCardWhichBuysItAtCheckout() throws Exception {
        WineSteps.newUser();
        EngagementSteps.rateAgain("Harrowgate Hollow Pinot Noir 2021", 1.0f, 110);
        EngagementActivity card = WineSteps.next(EngagementActivity.class);
        assertEquals(19, card.engagementId);
        // The wine's label instead of the card's picture; the shop's name; the buy button with the price.
        assertEquals(View.VISIBLE, card.findViewById(R.id.scaled_rotated_image_view_container).getVisibility());
        assertEquals(View.GONE, card.findViewById(R.id.image_view).getVisibility());
        Set<String> shown = MainScreens.texts(card.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains(card.getString(R.string.buy_today_from_x, "Bottle Lantern Wines")));
        assertEquals(View.GONE, card.findViewById(R.id.button).getVisibility());
        Screens.tap(card.findViewById(R.id.vc_buy_button));
        assertTrue(card.isFinishing());
        assertEquals("NINETEEN", WineSteps.next(com.soltator.activities.NewCheckoutActivity.class).getIntent().getStringExtra("from"));
        // A bottle of the wine goes into a cart at the shop, whose order summary opens.
        shown = MainScreens.texts(WineSteps.next(com.soltator.checkout.activities.OrderSummaryActivity.class).getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("Sold by Bottle Lantern Wines", "$31.00")));
    }
}
