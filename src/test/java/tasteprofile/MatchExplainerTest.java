package tasteprofile;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.soltator.activities.ExplainMatchForYouActivity;
import com.soltator.activities.VintageDetailsActivity;
import com.soltator.marketsection.activities.NegativeSignalActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import server.Store;
import soltator.web.app.R;
import support.Backend;
import support.WineSteps;

/** The wine page's match with the user's taste opens the match explainer; its like and dislike reach the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MatchExplainerTest {

    @Test
    public void theWinePagesMatchOpensTheExplainerWhoseFeedbackReachesTheStandIn() throws Exception {
        long user = WineSteps.newUser();
        WineSteps.rateElsewhere(106, 3.5f, "Fine bubbles.");
        VintageDetailsActivity page = WineSteps.openMyRatedWine("Brisevent Bulles de Lumiere 2020");
        // The only wine of its style the user rated, 3.5 stars: a 70% match.
        WineSteps.tap(page.getWindow().getDecorView(), "70% match");
        ExplainMatchForYouActivity explainer = WineSteps.next(ExplainMatchForYouActivity.class);
        assertEquals(explainer.getString(R.string.thats_a_great_match), explainer.titleView.getText().toString());
        explainer.positiveButton.performClick();
        Backend.settle();
        assertEquals(explainer.getString(R.string.thanks_for_your_feedback), explainer.titleView.getText().toString());
        WineSteps.back();

        // Again, not for me: the dislike goes out and the feedback screen opens.
        WineSteps.tap(page.getWindow().getDecorView(), "70% match");
        explainer = WineSteps.next(ExplainMatchForYouActivity.class);
        explainer.negativeButton.performClick();
        Backend.settle();
        WineSteps.next(NegativeSignalActivity.class);
        List<JsonObject> signals = Backend.start().store.where("signals", "user_id", user);
        long wine = page.vintage.getWine_id();
        assertEquals("MFY_WINE_POS " + wine, signals.get(0).get("name").getAsString() + " " + Store.lng(signals.get(0), "object_id"));
        assertEquals("MFY_WINE_NEG " + wine, signals.get(1).get("name").getAsString() + " " + Store.lng(signals.get(1), "object_id"));
    }
}
