/*
 * Opens another user's profile through a link while signed in, picks a reason on the report sheet
 * and checks what the Backend store received before dismissing the confirmation sheet. The reason
 * list loads asynchronously, so the test waits until the wanted row can be found, taps it, then
 * waits for the reasons screen to start its next activity. The stored report must name a user as
 * its object, with ids and a report type that come from the seeded data.
 */
package market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.google.gson.JsonObject;
import com.soltator.marketsection.activities.ReportSubmittedActivityWithBottomSheetBehaviour;
import com.soltator.marketsection.activities.UGCReportTypeWithBottomSheetBehaviour;
import com.soltator.profile.UserProfileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.Backend;
import support.ListSteps;
import support.Screens;
import support.WineClubSteps;
import soltator.web.app.R;

/** Reporting another user from their profile (opened by a link): the reason goes to the stand-in, then the submitted sheet shows. */
@RunWith(RobolectricTestRunner.class)
public class ReportContentTest {

    @Test
    public void reportedUserReachesTheStandInAndTheSubmittedSheetShows() throws Exception {
        // Bruno's profile, from a link that names him.
        UserProfileActivity profile = (UserProfileActivity) ListSteps.openLink("alice@example.com", "corkscrew1", "/users/bruno-keller").get();

        // The report action is on the profile's menu, and Screens.follow then takes the activity
        // that the profile started.
        shadowOf(profile).clickMenuItem(R.id.action_menu_report);
        UGCReportTypeWithBottomSheetBehaviour reasons = Screens.follow(profile, UGCReportTypeWithBottomSheetBehaviour.class);
        // Tapping before the reasons list is filled would hit nothing, so the test waits until the
        // row is present.
        Screens.settleUntil(() -> WineClubSteps.find(reasons.recyclerView, "Spam or advertising") != null);
        WineClubSteps.tap(reasons.recyclerView, "Spam or advertising");
        Screens.settleUntilStarted(reasons);

        ReportSubmittedActivityWithBottomSheetBehaviour submitted = Screens.follow(reasons, ReportSubmittedActivityWithBottomSheetBehaviour.class);
        assertTrue(reasons.isFinishing());
        // The report is found by the reporting user's id; assertNotNull next makes a missing
        // report fail plainly.
        JsonObject report = Backend.start().store.first("ugc_reports", o -> o.get("user_id").getAsLong() == 1);
        assertNotNull(report);
        assertEquals("user", report.get("object_type").getAsString());
        assertEquals(2, report.get("object_id").getAsLong());
        assertEquals(2, report.get("report_type_id").getAsLong());

        // Done on the submitted sheet must finish it.
        submitted.findViewById(R.id.done).performClick();
        assertTrue(submitted.isFinishing());
    }
}
