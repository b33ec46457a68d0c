package lists;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.soltator.activities.CellarListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Set;

import soltator.web.app.R;
import support.ListSteps;

/** The cellar: the user's wines with bottles in the cellar, opened from the profile page. */
@RunWith(RobolectricTestRunner.class)
public class CellarTest {

    @Test
    public void theCellarShowsTheBottlesInIt() throws Exception {
        CellarListActivity cellar = ListSteps.open(ListSteps.profileOf("alice@example.com", "corkscrew1"),
                R.id.cellar_container, CellarListActivity.class).get();
        Set<String> rows = ListSteps.rows(cellar, R.id.wine_list);
        // Three bottles of the Ridge Cabernet; the wishlisted Grand Assemblage has none.
        assertTrue(rows.toString(), rows.containsAll(Arrays.asList("Quillfeather Ridge Cabernet 2019", "Added to cellar", "3")));
        assertFalse(rows.toString(), rows.contains("Brisevent Grand Assemblage 2019"));
    }
}
