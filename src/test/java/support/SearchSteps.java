package support;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.activities.MainActivity;
import com.soltator.activities.SearchWineActivity;

import java.time.Duration;

import soltator.web.app.R;

/** Steps the search tests share: the search screen as the main screen's explore page opens it, typing. */
public final class SearchSteps {
    private SearchSteps() {
    }

    /** Signs alice in, starts the app and opens the explore page of its main screen. */
    public static MainActivity explorePage() throws Exception {
        return explorePage("alice@example.com", "corkscrew1", "us");
    }

    /** Signs the user in, with the country picked in the settings, starts the app and opens the explore page. */
    public static MainActivity explorePage(String email, String password, String country) throws Exception {
        MainScreens.signIn(email, password);
        MainScreens.chooseCountry(country);
        MainActivity main = (MainActivity) MainScreens.start();
        MainScreens.click(main, R.id.wine_explorer_tab);
        // An announcement for the user's country opens over it first; the user closes it.
        Screens.last(main);
        return main;
    }

    /** Taps the explore page's search bar: the wine search screen it opens. */
    public static SearchWineActivity openSearch(MainActivity main) throws Exception {
        MainScreens.click(main, R.id.explorer_search_bar);
        SearchWineActivity search = Screens.follow(main, SearchWineActivity.class);
        Backend.settle();
        return search;
    }

    /** Types the text into the search field and pauses until the typing delay has passed. */
    public static void type(SearchWineActivity search, String text) throws Exception {
        EditText field = search.searchView.findViewById(R.id.editText_input);
        field.setText(text);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        Backend.settle();
    }

    /** The list of the search screen's page showing. */
    public static RecyclerView list(Activity screen, int listId) {
        RecyclerView list = screen.findViewById(listId);
        assertNotNull(list);
        return list;
    }
}
