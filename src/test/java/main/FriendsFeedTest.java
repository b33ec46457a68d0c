package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.activities.FindFriendsActivity;
import com.soltator.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import app.discovery.HomeFeedFragment2;
import app.feed.ActivityFeedAdapter;
import app.ui.SocialPillAdapter;
import server.BackendServer;
import server.Store;
import soltator.web.app.R;
import support.Backend;
import support.AccountSteps;
import support.MainScreens;
import support.Screens;

/** The friends feed page: the activities of the users one follows, or its empty state. */
@RunWith(RobolectricTestRunner.class)
public class FriendsFeedTest {

    @Test
    public void feedListsTheActivitiesOfFollowedUsers() throws Exception {
        MainActivity main = AccountSteps.signIn("alice@example.com", "corkscrew1").top(MainActivity.class);
        // The user opens the feed, leaves it for the first page and comes back.
        MainScreens.click(main, R.id.feed_tab);
        MainScreens.click(main, R.id.top_list_tab);
        MainScreens.click(main, R.id.feed_tab);
        Set<String> shown = MainScreens.scrollTexts((RecyclerView) main.findViewById(R.id.feed));
        assertTrue(shown.contains("Chloe Renard"));
        assertTrue(shown.contains("reviewed Pieravalle Rosso Collina 2017"));

        // Exactly the stand-in's activities of the users Alice follows, each once: none of her own, none of others.
        Store store = Backend.start().store;
        long alice = Store.lng(store.userByEmail("alice@example.com"), "id");
        Set<Long> followed = new TreeSet<>();
        store.where("follows", "user_id", alice).forEach(f -> followed.add(Store.lng(f, "followed_id")));
        List<Long> expected = new ArrayList<>();
        store.all("activities").stream().filter(a -> followed.contains(Store.lng(a, "subject_id")))
                .forEach(a -> expected.add(Store.lng(a, "id")));
        Collections.sort(expected);
        assertEquals(expected, activityIds(main));
    }

    @Test
    public void newUserWhoFollowsNobodyGetsTheEmptyFeed() throws Exception {
        MainScreens.signUp("feed.newcomer@example.com", "newcomer123", "Nina", "Newcomer");
        MainActivity main = (MainActivity) MainScreens.start();
        MainScreens.click(main, R.id.feed_tab);
        Set<String> shown = MainScreens.scrollTexts((RecyclerView) main.findViewById(R.id.feed));
        assertTrue(shown.contains("Welcome, Nina"));
        assertTrue(activityIds(main).isEmpty());
        // The empty state: the card that offers to find friends to follow.
        assertTrue(shown.containsAll(java.util.Arrays.asList("Facebook", "Twitter", "Gmail")));
        assertEquals(ActivityFeedAdapter.ItemType.ONBOARDING, feed(main).itemTypes.get(1));

        // The card's Twitter opens find friends on its Twitter friends.
        support.WineClubSteps.tap(main.findViewById(R.id.feed), "Twitter");
        FindFriendsActivity find = support.Screens.follow(main, FindFriendsActivity.class);
        Backend.settle();
        assertEquals(SocialPillAdapter.SocialNetwork2.TWITTER, find.findFriendsFragment.pillsAdapter.selected);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPullThatFailedLetsTheNextPullRefreshTheFeed() throws Exception {
        // Drawn as on a phone: the pull's spinner ends its animation, then the feed refreshes.
        ShadowView.setUseRealViewAnimations(true);
        ShadowView.setUseRealDrawTraversals(true);
        try {
            MainActivity main = AccountSteps.signIn("alice@example.com", "corkscrew1").top(MainActivity.class);
            MainScreens.click(main, R.id.feed_tab);
            // The backend can't be reached while the user pulls the feed down once: that refresh fails.
            BackendServer server = Backend.start();
            server.stop();
            try {
                Screens.pullDown(main, main.findViewById(R.id.feed));
            } finally {
                server.listen();
            }

            // Back in reach, the next pull asks for the activities again and shows them.
            int asked = server.requests("activities").size();
            Screens.pullDown(main, main.findViewById(R.id.feed));
            assertEquals(asked + 1, server.requests("activities").size());
            assertTrue(MainScreens.scrollTexts((RecyclerView) main.findViewById(R.id.feed)).contains("reviewed Pieravalle Rosso Collina 2017"));
        } finally {
            ShadowView.setUseRealViewAnimations(false);
            ShadowView.setUseRealDrawTraversals(false);
        }
    }

    private static ActivityFeedAdapter feed(MainActivity main) {
        return ((HomeFeedFragment2) main.pagerAdapter.getFragmentAt(2)).adapter;
    }

    private static List<Long> activityIds(MainActivity main) {
        ActivityFeedAdapter adapter = feed(main);
        List<Long> ids = new ArrayList<>();
        for (int i = 0; i < adapter.items.size(); i++) {
            if (adapter.itemTypes.get(i) == ActivityFeedAdapter.ItemType.ACTIVITY) {
                ids.add(adapter.items.get(i).id);
            }
        }
        Collections.sort(ids);
        return ids;
    }
}
