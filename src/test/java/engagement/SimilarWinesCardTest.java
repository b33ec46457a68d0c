/*
 * Rates a wine as a new user, then checks that the similar-wines card lists another vintage and
 * that its button starts an explore search built from the rated wine. It counts the explore
 * requests the backend has recorded before the tap, so only the request that the tap causes is
 * inspected.
 */
package engagement;

import static org.junit.Assert.assertTrue;


import com.soltator.activities.EngagementExplorerActivity;
import com.soltator.activities.ExploreResultsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Set;

import soltator.web.app.R;
import support.Backend;
import support.EngagementSteps;
import support.MainScreens;
import support.Screens;
import support.WineSteps;

/** Rating a wine opens the similar-wines card; its button opens the explorer around that wine. */
@RunWith(RobolectricTestRunner.class)
public class SimilarWinesCardTest {

    @After
    public void endProcess() {
        Screens.endProcess();
    }

    @Test
    public void ratingAWineShowsSimilarWinesAndTheButtonExploresAroundIt() throws Exception {
        WineSteps.newUser();
        EngagementSteps.rateAgain("Quillfeather Ridge Cabernet 2019", 0.7f, 101, 102);

        EngagementExplorerActivity card = WineSteps.next(EngagementExplorerActivity.class);
        Set<String> shown = MainScreens.texts(card.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("Quillfeather Ridge Cabernet 2018"));
        server.BackendServer stand = Backend.start();
        // This count is the starting point. Any explore request made before the tap, by whatever
        // screen, is skipped below.
        long asked = stand.requests().stream().filter(q -> q.path.equals("explore")).count();
        WineSteps.tap(card.getWindow().getDecorView(), card.getString(R.string.engagement_similar_button));
        WineSteps.next(ExploreResultsActivity.class);
        // The explorer asks around the rated wine: its style, type and region, rated above its average.
        Screens.settleUntil(() -> stand.requests().stream().filter(q -> q.path.equals("explore")).count() > asked);
        String query = stand.requests().stream().filter(q -> q.path.equals("explore")).skip(asked).findFirst().get().query;
        // The filter arrays are URL-encoded, with %5B%5D standing for []. For example,
        // wine_style_ids[]=1 appears as wine_style_ids%5B%5D=1, and all three filters must come in
        // this order.
        assertTrue(query, query.contains("wine_style_ids%5B%5D=1&region_ids%5B%5D=11&wine_type_ids%5B%5D=1"));
        assertTrue(query, query.contains("min_rating=4.1"));
    }
}
