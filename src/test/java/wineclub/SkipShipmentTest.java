package wineclub;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.soltator.activities.RedirectActivity;
import com.soltator.marketsection.activities.OptionalFeedbackActivityWithBottomSheetBehaviour;
import com.soltator.marketsection.activities.ReasonActivityWithBottomSheetBehaviour;
import com.soltator.marketsection.activities.WineClubSubscriptionManagementActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import support.Backend;
import support.MainScreens;
import support.Screens;
import support.WineClubSteps;
import soltator.web.app.R;

/** Managing a club subscription: skipping the next shipment with a reason and a note. */
@RunWith(RobolectricTestRunner.class)
public class SkipShipmentTest {

    @Test
    public void skipWithReasonAndFeedbackSkipsTheNextBoxOnTheStandIn() throws Exception {
        MainScreens.signIn("bruno@example.com", "decanter22");
        MainScreens.chooseCountry("us");
        RedirectActivity redirect = Screens.show(Robolectric.buildActivity(RedirectActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.example.com/wine_club/1/management"))));
        WineClubSubscriptionManagementActivity management = Screens.follow(redirect, WineClubSubscriptionManagementActivity.class);
        Screens.settleUntil(() -> WineClubSteps.find(management.recyclerView, "Skip this delivery") != null);

        WineClubSteps.tap(management.recyclerView, "Skip this delivery");
        ReasonActivityWithBottomSheetBehaviour reasons = WineClubSteps.open(management, ReasonActivityWithBottomSheetBehaviour.class);
        WineClubSteps.tap(reasons.findViewById(R.id.reason_list), reasons.getString(R.string.wine_club_reason_away));
        WineClubSteps.returnResult(management, reasons);

        OptionalFeedbackActivityWithBottomSheetBehaviour feedback = WineClubSteps.open(management, OptionalFeedbackActivityWithBottomSheetBehaviour.class);
        ((EditText) feedback.findViewById(R.id.feedback)).setText("Travelling in January");
        feedback.findViewById(R.id.done).performClick();
        WineClubSteps.returnResult(management, feedback);
        JsonObject box = Backend.start().store.get("boxes", 2);
        Screens.settleUntil(() -> "SKIPPED".equals(box.get("status").getAsString()));

        assertEquals("SKIPPED", box.get("status").getAsString());
        assertEquals(5, box.get("skip_reason_id").getAsInt());
        assertEquals("Travelling in January", box.get("skip_feedback").getAsString());
    }
}
