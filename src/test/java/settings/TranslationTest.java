/*
 * Signs in through WineSteps, opens the page of a wine the user has rated and taps the Translate
 * control on it. TranslationActivity is expected to open next, and its translation_text must equal
 * the review's text exactly.
 */
package settings;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.soltator.activities.TranslationActivity;
import com.soltator.activities.VintageDetailsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import soltator.web.app.R;
import support.Screens;
import support.WineSteps;

/** A community review's Translate on the wine page opens the translation bubble with the review's text. */
@RunWith(RobolectricTestRunner.class)
public class TranslationTest {

    @After
    public void endProcess() {
        Screens.endProcess();
    }

    @Test
    public void translateOpensTheBubbleWithTheReviewsText() throws Exception {
        WineSteps.signIn("alice@example.com", "corkscrew1");
        VintageDetailsActivity page = WineSteps.openMyRatedWine("Quillfeather Ridge Cabernet 2019");
        WineSteps.tap(page.getWindow().getDecorView(), "Translate");
        TranslationActivity bubble = WineSteps.next(TranslationActivity.class);
        assertEquals("Cassis and vanilla, smooth.", ((TextView) bubble.findViewById(R.id.translation_text)).getText().toString());
    }
}
