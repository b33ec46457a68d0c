/*
 * Robolectric test of the search screen's second tab. After the user's wine data download is
 * enqueued and the backend is settled, it selects tab 1 and reads the RecyclerView inside that
 * tab's fragment. It checks that a query shows the signed-in user's vintage of a wine but not
 * another user's vintage of it. A query with no match must then leave the list empty and show the
 * no-match text.
 */
package search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.activities.MainActivity;
import com.soltator.activities.SearchWineActivity;
import com.soltator.workers.DownloadUserWineDataWorker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Set;

import soltator.web.app.R;
import support.Backend;
import support.MainScreens;
import support.Screens;
import support.SearchSteps;

/** The search screen's "My wines" tab: the signed-in user's own wines, from the local database. */
@RunWith(RobolectricTestRunner.class)
public class SearchMyWinesTest {

    @Test
    public void myWinesTabFindsOnlyTheUsersOwnWines() throws Exception {
        MainActivity main = SearchSteps.explorePage();
        // The download of the user's wines that the app's sign-in starts (RegistrationTask).
        DownloadUserWineDataWorker.enqueue();
        // Settling after the enqueue lets the download run before the search screen opens, so the
        // tab has the user's wines to search.
        Backend.settle();
        SearchWineActivity search = SearchSteps.openSearch(main);
        search.tabLayout.getTabAt(1).select();
        Backend.settle();
        // Fragment 1 needs a view here, which is why its tab is selected and settled first; a
        // fragment whose view was never created returns null from getView.
        View page = search.pagerAdapter.getFragment(1).getView();
        RecyclerView list = page.findViewById(R.id.listView);
        // Alice keeps the 2019 Quillfeather Ridge; the 2018 is Bruno's.
        SearchSteps.type(search, "ridge");
        // Results arrive after typing, so the test waits for a non-null adapter with at least one
        // row before reading the list's texts.
        Screens.settleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        Screens.animationsEnd();
        Set<String> shown = MainScreens.texts(list);
        assertTrue(shown.toString(), shown.contains("Quillfeather Ridge Cabernet 2019"));
        assertFalse(shown.toString(), shown.contains("Quillfeather Ridge Cabernet 2018"));

        SearchSteps.type(search, "pinot");
        assertEquals(0, list.getAdapter().getItemCount());
        // The no-match text lives in the same tab page as the list and must be visible once the
        // adapter holds no rows.
        assertEquals(View.VISIBLE, page.findViewById(R.id.no_wine_match_TextView).getVisibility());
    }
}
