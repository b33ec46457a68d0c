/*
 * Adds a follow request from user 1 to user 4 next to the one already in the store. It then opens
 * user 4's own profile through ListSteps.profileOf and answers each request from its row. Allowing
 * turns the request into a follow, the followers count reads 2, and the row's Allow control is
 * replaced by a Follow button that follows back. Ignoring removes the request without a follow and
 * drops the row. Backend.settle runs after each click, before follows or the store is read.
 */
package social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.soltator.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.Store;
import soltator.web.app.R;
import support.Backend;
import support.ListSteps;
import support.MainScreens;

/** A private user's own profile: the requests to follow them, allowed or ignored. */
@RunWith(RobolectricTestRunner.class)
public class FollowRequestsTest {

    @Test
    public void privateUserAllowsOneRequestAndIgnoresTheOther() throws Exception {
        Store store = Backend.start().store;
        // Bruno's request (seeded) and Alice's await Dmitri's answer.
        store.insert("follow_requests", JsonParser.parseString("{\"user_id\": 1, \"followed_id\": 4}").getAsJsonObject());
        ActivityController<MainActivity> main = ListSteps.profileOf("dmitri@example.com", "vintage1999");

        ListSteps.row(main.get(), R.id.profile_list, "Bruno Keller").findViewById(R.id.txtAllow).performClick();
        Backend.settle();
        assertTrue(follows(2));
        assertEquals("2", ((TextView) main.get().findViewById(R.id.followers_count)).getText().toString());
        View bruno = ListSteps.row(main.get(), R.id.profile_list, "Bruno Keller");
        // GONE rather than INVISIBLE: the Allow control leaves the row's layout entirely.
        assertEquals(View.GONE, bruno.findViewById(R.id.txtAllow).getVisibility());
        assertEquals(View.VISIBLE, bruno.findViewById(R.id.follow).getVisibility());
        // Dmitri follows Bruno back from the row.
        bruno.findViewById(R.id.follow).performClick();
        Backend.settle();
        // The follow-back is stored with user 4 as follower and user 2 as followed.
        assertTrue(store.where("follows", "user_id", 4L).stream().anyMatch(f -> Store.lng(f, "followed_id") == 2));

        ListSteps.row(main.get(), R.id.profile_list, "Alice Marlow").findViewById(R.id.txtIgnore).performClick();
        Backend.settle();
        assertFalse(follows(1));
        // With an always-true filter, first gives null only when follow_requests is empty, so both
        // requests are gone.
        assertNull(store.first("follow_requests", f -> true));
        assertFalse(MainScreens.scrollTexts((RecyclerView) main.get().findViewById(R.id.profile_list)).contains("Alice Marlow"));
    }

    /** Whether the user follows Dmitri, as the stand-in has it. */
    private static boolean follows(long user) throws Exception {
        // user is the follower's id and 4 is always the followed id, so the helper answers for one
        // follower at a time.
        return Backend.start().store.where("follows", "user_id", user).stream().anyMatch(f -> Store.lng(f, "followed_id") == 4);
    }
}
