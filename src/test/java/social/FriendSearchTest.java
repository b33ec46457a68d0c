package social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.soltator.activities.FindFriendsActivity;
import com.soltator.profile.UserProfileActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import app.friends.FriendsAdapter;
import app.helpers.ItemListAdapter;
import server.Store;
import soltator.web.app.R;
import support.AccountSteps;
import support.Backend;
import support.ListSteps;
import support.Screens;

/** Find friends by name: the user search socket answers from the stand-in's users; a name nobody has finds nobody. */
@RunWith(RobolectricTestRunner.class)
public class FriendSearchTest {

    @After
    public void endProcess() {
        Screens.endProcess();
    }

    @Test
    public void typedNameFindsTheMatchingUsers() throws Exception {
        AccountSteps phone = AccountSteps.signIn("alice@example.com", "corkscrew1");
        server.BackendServer backend = Backend.start();
        int sockets = backend.requests("ws/users/search").size();
        phone.click(R.id.fab_add_friends);
        FindFriendsActivity find = phone.top(FindFriendsActivity.class);
        Screens.settleUntil(() -> backend.requests("ws/users/search").size() > sockets);
        // Chloe is neither a top user in the US nor featured: only the search finds her.
        assertFalse(ListSteps.rows(find, R.id.recycler_view).contains("Chloe Renard"));
        find.searchView.setQuery("chl", false);
        Screens.settleUntil(() -> !found(find).isEmpty());
        assertEquals(Arrays.asList("Chloe Renard"), found(find));
        // The search's users replace the top users; its last (empty) page is no "nothing found".
        Set<String> rows = ListSteps.rows(find, R.id.recycler_view);
        assertFalse(rows.contains("Top users"));
        assertFalse(rows.contains("No users found."));

        find.searchView.setQuery("zzz", false);
        Screens.settleUntil(() -> found(find).isEmpty());
        Screens.settleUntil(() -> find.findFriendsFragment.friendsAdapter.noResultsVisible);
        assertTrue(ListSteps.rows(find, R.id.recycler_view).contains("No users found."));

        // An emptied search brings back the hint and the top users.
        find.searchView.setQuery("", false);
        Screens.settleUntil(() -> find.findFriendsFragment.friendsAdapter.hintVisible);
        assertTrue(ListSteps.rows(find, R.id.recycler_view).containsAll(Arrays.asList("Top users", "Dmitri Volkan")));
    }

    @Test
    public void foundUsersRowOpensTheirProfile() throws Exception {
        ActivityController<FindFriendsActivity> friends = ListSteps.open(ListSteps.mainOf("alice@example.com", "corkscrew1"),
                R.id.fab_add_friends, FindFriendsActivity.class);
        FindFriendsActivity find = friends.get();
        find.searchView.setQuery("chl", false);
        Screens.settleUntil(() -> !found(find).isEmpty());
        ListSteps.tapRow(find, R.id.recycler_view, "Chloe Renard");
        // The profile shows the user stored from the search first: its first frame is drawn before the backend answers.
        Store store = Backend.start().store;
        ActivityController<UserProfileActivity> profile;
        synchronized (store) {
            friends.pause().stop();
            profile = Robolectric.buildActivity(UserProfileActivity.class, Screens.last(find)).setup();
            shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
        }
        Backend.settle();
        assertTrue(Screens.texts(profile.get().getWindow().getDecorView()).contains("Sommelier in training."));
    }

    /** The users the search found (the list's rows below the top and featured users). */
    private static List<String> found(FindFriendsActivity find) {
        List<String> names = new ArrayList<>();
        for (ItemListAdapter.Item item : find.findFriendsFragment.friendsAdapter.items) {
            names.add(((FriendsAdapter.FriendItem) item).user.getAlias());
        }
        return names;
    }
}
