package search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.stream.Collectors;

import support.Backend;
import support.CheckoutSteps;

/** The cart screen's "top picks" band asks the explorer (ExploreUwppJob) for the user's picks. */
@RunWith(RobolectricTestRunner.class)
public class TopPicksTest {

    @Test
    public void theCartScreenAsksTheExplorerForTopPicksIncludingOwnedAndWishlistedWines() throws Exception {
        // The stand-in's log keeps earlier tests' requests: only this test's count.
        int before = Backend.start().requests("explore/vintages").size();
        CheckoutSteps.addTwoBottles();
        Backend.settle();
        // The band's request (ExploreUwppJob) and the top match card's, alike: in the user's
        // currency, with the wines they own and wishlisted.
        List<String> picks = Backend.start().requests("explore/vintages").stream().skip(before).map(r -> r.query)
                .filter(q -> q.contains("include_wishlist=true") && q.contains("include_owned=true")).collect(Collectors.toList());
        assertEquals(picks.toString(), 2, picks.size());
        assertTrue(picks.get(1), picks.get(1).contains("currency_code=USD"));
    }
}
