package market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.soltator.marketsection.activities.ReportSubmittedActivityWithBottomSheetBehaviour;
import com.soltator.marketsection.activities.UGCReportTypeWithBottomSheetBehaviour;
import com.soltator.profile.UserProfileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import support.Backend;
import support.MainScreens;
import support.Screens;
import support.WineClubSteps;
import soltator.web.app.R;

/** Reporting another user from their profile: the reason goes to the stand-in, then the submitted sheet shows. */
@RunWith(RobolectricTestRunner.class)
public class ReportContentTest {

    @Test
    public void reportedUserReachesTheStandInAndTheSubmittedSheetShows() throws Exception {
        MainScreens.signIn("alice@example.com", "corkscrew1");
        // Bruno's profile, as the app's navigator opens a user's profile.
        UserProfileActivity profile = Screens.show(Robolectric.buildActivity(UserProfileActivity.class,
                new Intent().setClassName("soltator.web.app", UserProfileActivity.class.getName()).putExtra("arg_user_id", 2L)));
        Backend.settle();

        shadowOf(profile).clickMenuItem(R.id.action_menu_report);
        UGCReportTypeWithBottomSheetBehaviour reasons = Screens.follow(profile, UGCReportTypeWithBottomSheetBehaviour.class);
        Screens.settleUntil(() -> WineClubSteps.find(reasons.recyclerView, "Spam or advertising") != null);
        WineClubSteps.tap(reasons.recyclerView, "Spam or advertising");
        Screens.settleUntilStarted(reasons);

        ReportSubmittedActivityWithBottomSheetBehaviour submitted = Screens.follow(reasons, ReportSubmittedActivityWithBottomSheetBehaviour.class);
        assertTrue(reasons.isFinishing());
        JsonObject report = Backend.start().store.first("ugc_reports", o -> o.get("user_id").getAsLong() == 1);
        assertNotNull(report);
        assertEquals("user", report.get("object_type").getAsString());
        assertEquals(2, report.get("object_id").getAsLong());
        assertEquals(2, report.get("report_type_id").getAsLong());

        submitted.findViewById(R.id.done).performClick();
        assertTrue(submitted.isFinishing());
    }
}
