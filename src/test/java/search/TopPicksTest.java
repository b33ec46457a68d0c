package search;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Set;

import soltator.web.app.R;
import support.CheckoutSteps;
import support.MainScreens;

/** The cart screen's "top picks" band lists the cart's shop's wines found by the explorer (ExploreUwppJob). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class TopPicksTest {

    @Test
    public void theCartScreenListsTopPicksFromTheCartsShop() throws Exception {
        RecyclerView list = CheckoutSteps.addTwoBottles().findViewById(R.id.recycler_view);
        Set<String> band = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            Set<String> row = MainScreens.texts(list.getChildAt(i));
            band = row.contains("Top picks for you") ? row : band;
        }
        assertTrue(String.valueOf(band), band.contains("Picked for you: Cork & Crate")
                && band.contains("Quillfeather Sunlit Chardonnay · United States") && band.contains("$38"));
        // Bottle Lantern's wines are not sold by Cork & Crate.
        assertFalse(band.toString(), band.toString().contains("Brisevent"));
    }
}
