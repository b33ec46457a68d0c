package search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.activities.MainActivity;
import com.soltator.activities.SearchWineActivity;
import com.soltator.activities.VintageDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Set;

import soltator.web.app.R;
import support.MainScreens;
import support.Screens;
import support.SearchSteps;

/** The wine search screen, opened from the explore page's search bar. */
@RunWith(RobolectricTestRunner.class)
public class WineSearchTest {

    @Test
    public void partOfANameListsTheMatchingWinesAndOpensOne() throws Exception {
        MainActivity main = SearchSteps.explorePage();
        SearchWineActivity search = SearchSteps.openSearch(main);
        SearchSteps.type(search, "brisev");
        RecyclerView list = search.findViewById(R.id.listviewWineListActivity);
        Screens.settleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        Screens.animationsEnd();
        Set<String> shown = MainScreens.texts(list);
        assertTrue(shown.toString(), shown.contains("Brisevent Grand Assemblage 2016"));
        assertTrue(shown.toString(), shown.contains("Brisevent Bulles de Lumiere 2020"));
        assertFalse(shown.toString(), shown.toString().contains("Quillfeather"));

        list.getChildAt(0).performClick();
        // The wine page (area winedetails) of the vintage shown.
        Intent wine = Screens.last(search);
        assertEquals(VintageDetailsActivity.class.getName(), wine.getComponent().getClassName());
        assertEquals(104L, wine.getLongExtra("VINTAGE_ID", 0));
    }
}
