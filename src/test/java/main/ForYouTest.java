package main;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.soltator.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Set;

import soltator.web.app.R;
import support.AccountSteps;
import support.Backend;
import support.MainScreens;

/** The For You (market) page: the bands the stand-in serves for the user's country. */
@RunWith(RobolectricTestRunner.class)
public class ForYouTest {

    @Test
    public void forYouShowsTheStandInsBandsForTheUsersCountry() throws Exception {
        // Alice's account is in the US: signing in stores its country.
        MainActivity main = AccountSteps.signIn("alice@example.com", "corkscrew1").top(MainActivity.class);
        Set<String> shown = MainScreens.scrollTexts((RecyclerView) main.findViewById(R.id.market_list));
        // The US wine club's offer banner, the US top list, a wine at its US merchant's price,
        // the mixed cases band and the list's end.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Save $12 on your first box", "Best rated in the US",
                "Quillfeather Ridge Cabernet 2018", "$42.00", "Mixed cases", "That's all for now")));
    }

    @Test
    public void aSuperCardWineOnADealShowsTheTimeTheDealHasLeft() throws Exception {
        // The top list card's wine (Brisevent Grand Assemblage 2016 at its US merchant) goes on a deal ending in three days.
        JsonObject price = Backend.start().store.get("prices", 4);
        price.addProperty("discount_from_price", 80.0);
        price.add("deal", JsonParser.parseString("{\"promo_page_information\": {\"offer_end_date\": \""
                + OffsetDateTime.now(ZoneOffset.UTC).plusDays(3).format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxxx")) + "\"}}"));
        MainActivity main = AccountSteps.signIn("alice@example.com", "corkscrew1").top(MainActivity.class);
        Set<String> shown = MainScreens.scrollTexts((RecyclerView) main.findViewById(R.id.market_list));
        assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.matches("2d \\d\\d:\\d\\d:\\d\\d")));
    }

    @Test
    public void anotherCountryGetsItsOwnBandsNotTheUsOnes() throws Exception {
        MainScreens.signIn("chloe@example.com", "tastingnote");
        MainScreens.chooseCountry("fr");
        MainActivity main = (MainActivity) MainScreens.start();
        Set<String> shown = MainScreens.scrollTexts((RecyclerView) main.findViewById(R.id.market_list));
        // French prices, and none of the US-only offers.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("€55.00", "That's all for now")));
        assertFalse(shown.toString(), shown.contains("Best rated in the US"));
        assertFalse(shown.toString(), shown.contains("Save $12 on your first box"));
    }
}
