/*
 * Each test signs in as user 1, switches to the feed tab and taps a feed row by its text through
 * WineClubSteps, then works on the screen that opens. Checks read both what the screens show and
 * what reached the backend store: a comment with its activity and author ids, a like tied to
 * activity 4, a report naming a comment, and the order of the Stories list. phone.settle is called
 * after the taps that open a screen or send something, before top or the store is read.
 */
package social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.soltator.activities.ActivitiesActivity;
import com.soltator.activities.CommentFeedActivity;
import com.soltator.activities.RatedWinesActivity;
import com.soltator.marketsection.activities.UGCReportTypeWithBottomSheetBehaviour;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import server.Store;
import soltator.web.app.R;
import support.AccountSteps;
import support.ListSteps;
import support.Backend;
import support.MainScreens;
import support.Screens;
import support.WineClubSteps;

/** A friend's activities in my feed: a story's line, comments on an activity, and likes of a friend's reviews. */
@RunWith(RobolectricTestRunner.class)
public class FeedItemsTest {

    @Test
    public void storyShowsItsTextAndACommentReachesTheActivity() throws Exception {
        AccountSteps phone = AccountSteps.signIn("alice@example.com", "corkscrew1");
        phone.click(R.id.feed_tab);
        assertTrue(MainScreens.scrollTexts((RecyclerView) phone.top().findViewById(R.id.feed))
                .contains("Opened a magnum with friends tonight."));

        WineClubSteps.tap(phone.top().findViewById(R.id.feed), "reviewed Pieravalle Rosso Collina 2017");
        phone.settle();
        CommentFeedActivity comments = phone.top(CommentFeedActivity.class);
        // A feed item without comments shows this placeholder.
        assertTrue(Screens.texts(comments.getWindow().getDecorView()).contains("No comments yet. Be the first to comment."));
        // An empty comment can't be sent.
        ((EditText) comments.findViewById(R.id.comment_input)).setText("   ");
        // Whitespace alone counts as empty, so the send button stays disabled.
        assertFalse(comments.findViewById(R.id.send_comment).isEnabled());

        ((EditText) comments.findViewById(R.id.comment_input)).setText("Lovely bottle");
        phone.click(R.id.send_comment);
        // The new comment and the placeholder are checked on the same activity, right after the
        // click.
        List<String> shown = Screens.texts(comments.getWindow().getDecorView());
        assertTrue(shown.contains("Lovely bottle"));
        assertFalse(shown.contains("No comments yet. Be the first to comment."));
        // The stored comment is found by its text and must point at activity 4 and at user 1, the
        // sender.
        JsonObject sent = Backend.start().store.first("comments", c -> "Lovely bottle".equals(c.get("text").getAsString()));
        assertEquals(4, Store.lng(sent, "activity_id"));
        assertEquals(1, Store.lng(sent, "user_id"));
    }

    @Test
    public void likeOnAFriendsReviewReachesTheStandIn() throws Exception {
        AccountSteps phone = AccountSteps.signIn("alice@example.com", "corkscrew1");
        phone.click(R.id.feed_tab);
        // Opens the friend's profile from the feed, then their Ratings list; the first review_like
        // found in that screen's views is the one clicked.
        WineClubSteps.tap(phone.top().findViewById(R.id.feed), "Chloe Renard");
        phone.settle();
        WineClubSteps.tap(phone.top().getWindow().getDecorView(), "Ratings");
        phone.settle();
        phone.top(RatedWinesActivity.class).findViewById(R.id.review_like).performClick();
        phone.settle();
        // The like must be stored by user 1 against activity 4.
        assertTrue(Backend.start().store.where("likes", "user_id", 1L).stream().anyMatch(l -> Store.lng(l, "activity_id") == 4));
    }

    @Test
    public void reportedCommentReachesTheStandIn() throws Exception {
        AccountSteps phone = AccountSteps.signIn("alice@example.com", "corkscrew1");
        phone.click(R.id.feed_tab);
        WineClubSteps.tap(phone.top().findViewById(R.id.feed), "reviewed Quillfeather Ridge Cabernet 2018");
        phone.settle();
        CommentFeedActivity comments = phone.top(CommentFeedActivity.class);
        // Bruno's comment on his own review: mine can't be reported, his can.
        ListSteps.row(comments, R.id.comments_view, "Bring it on Friday.").findViewById(R.id.report).performClick();
        phone.settle();
        // Picking a reason in the bottom sheet sends the report.
        WineClubSteps.tap(phone.top(UGCReportTypeWithBottomSheetBehaviour.class).recyclerView, "Spam or advertising");
        phone.settle();
        // The report is found by its sender, user 1; it must name a comment, and object_id 2 is
        // the id of the comment reported.
        JsonObject report = Backend.start().store.first("ugc_reports", o -> Store.lng(o, "user_id") == 1);
        assertEquals("comment", report.get("object_type").getAsString());
        assertEquals(2, Store.lng(report, "object_id"));
    }

    @Test
    public void topStoriesRowListsTheStoriesActivities() throws Exception {
        AccountSteps phone = AccountSteps.signIn("alice@example.com", "corkscrew1");
        phone.click(R.id.feed_tab);
        WineClubSteps.tap(phone.top().findViewById(R.id.feed), "Stories");
        phone.settle();
        // Bruno's review (liked and commented on) leads; Chloe's liked one follows.
        ActivitiesActivity stories = phone.top(ActivitiesActivity.class);
        assertEquals("Stories", stories.getSupportActionBar().getSubtitle());
        assertEquals("Bruno Keller", stories.getSupportActionBar().getTitle().toString());
        // Screens.texts keeps the fragment's texts in order, so this checks both the rows and
        // their rank.
        assertEquals(Arrays.asList("Bruno Keller", "reviewed Quillfeather Ridge Cabernet 2018",
                "Chloe Renard", "reviewed Brisevent Grand Assemblage 2016"), Screens.texts(stories.findViewById(R.id.fragment)));
    }
}
