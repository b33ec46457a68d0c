/*
 * Covers a label the backend can't match, which ends on UnmatchedPreviewActivity. One test sends
 * the label to the experts and expects a PUT on labels/ with in_progress=true and the wine page
 * started. Another searches WineListForChangeWine, picks a wine and then a year in
 * SelectVintageActivity, and relays the results back by hand. It expects the backend label and the
 * local user vintage to point at vintage 109. The last retakes and expects the camera to open and
 * no scan to be left. label finds a backend label by processing id; pick taps the first list row
 * whose texts contain a string.
 */
package scanning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;

import com.google.gson.JsonObject;

import com.soltator.activities.CaptureCameraActivity;
import com.soltator.activities.MainActivity;
import com.soltator.activities.SelectVintageActivity;
import com.soltator.activities.UnmatchedPreviewActivity;
import com.soltator.activities.VintageDetailsActivity;
import com.soltator.activities.WineListForChangeWine;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import database.DaoProvider;
import server.BackendServer;
import server.Store;
import soltator.web.app.R;
import support.Backend;
import support.MainScreens;
import support.ScanSteps;
import support.Screens;

/** A label that the backend could not match: the unmatched preview and what it offers. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UnmatchedScanTest {

    @Rule
    public final ScanSteps.App app = new ScanSteps.App();

    @Test
    public void unmatchedScanIsSentToTheExperts() throws Exception {
        BackendServer server = Backend.start();
        ScanSteps.signInNewUser();
        ScanSteps.grantCamera();
        MainActivity main = (MainActivity) MainScreens.start();
        CaptureCameraActivity camera = ScanSteps.scan(main, ScanSteps.unknownLabel());

        UnmatchedPreviewActivity unmatched = Screens.follow(camera, UnmatchedPreviewActivity.class);
        assertTrue(Screens.texts(unmatched.findViewById(android.R.id.content)).toString(),
                Screens.texts(unmatched.findViewById(android.R.id.content)).contains("Send to our experts"));
        unmatched.findViewById(R.id.manual_matching).performClick();
        // Waits for a labels/ request and checks that the latest one is a PUT; the emptiness check
        // keeps get(size - 1) from failing.
        Screens.settleUntil(() -> !server.requests("labels/").isEmpty()
                && "PUT".equals(server.requests("labels/").get(server.requests("labels/").size() - 1).method));
        assertEquals(VintageDetailsActivity.class.getName(), Screens.started(unmatched));
        assertTrue(unmatched.isFinishing());
        BackendServer.LoggedRequest edit = server.requests("labels/").get(server.requests("labels/").size() - 1);
        assertEquals("PUT", edit.method);
        // The PUT body, read as a string, must contain in_progress=true; on failure the message
        // prints the body.
        assertTrue(edit.body, edit.body.contains("in_progress=true"));
    }

    @Test
    public void unmatchedScanIsMatchedToTheWineTheUserFinds() throws Exception {
        BackendServer server = Backend.start();
        ScanSteps.signInNewUser();
        ScanSteps.grantCamera();
        CaptureCameraActivity camera = ScanSteps.scan((MainActivity) MainScreens.start(), ScanSteps.unknownLabel());
        UnmatchedPreviewActivity unmatched = Screens.follow(camera, UnmatchedPreviewActivity.class);
        // The processing id links the local scan to its backend label, which label() looks up.
        String processingId = DaoProvider.getLabelScanDao().loadAll().get(0).getProcessing_id();

        // The user searches for the wine, picks it, then its year.
        MainScreens.click(unmatched, R.id.search);
        // The search screen is built from the intent the preview started, and the same intent
        // later delivers the search's result back.
        Intent searchIntent = Screens.last(unmatched);
        WineListForChangeWine search = Screens.show(Robolectric.buildActivity(WineListForChangeWine.class, searchIntent));
        ((SearchView) search.findViewById(R.id.change_wine_search)).setQuery("Lunaroja", true);
        Backend.settle();
        pick(search.findViewById(R.id.change_wine_list), "Lunaroja Crianza 2018");
        SelectVintageActivity years = Screens.follow(search, SelectVintageActivity.class);
        pick(years.findViewById(R.id.picker_list), "2018");
        // Results are relayed by hand: the year picker's result goes to the search screen under
        // the intent that screen started, then the search's result goes to the preview.
        shadowOf(search).receiveResult(shadowOf(search).getNextStartedActivityForResult().intent,
                shadowOf(years).getResultCode(), shadowOf(years).getResultIntent());
        shadowOf(unmatched).receiveResult(searchIntent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        // Polls the backend label until matching has set its vintage_id.
        Screens.settleUntil(() -> label(server, processingId).has("vintage_id"));

        assertEquals(VintageDetailsActivity.class.getName(), Screens.started(unmatched));
        assertEquals(Long.valueOf(109), DaoProvider.getUserVintageDao().loadAll().get(0).getVintage_id());
        JsonObject label = label(server, processingId);
        assertEquals(109, Store.lng(label, "vintage_id"));
        assertEquals("Matched", label.get("match_status").getAsString());
    }

    @Test
    public void retakingAnUnmatchedScanDiscardsItAndOpensTheCamera() throws Exception {
        ScanSteps.signInNewUser();
        ScanSteps.grantCamera();
        CaptureCameraActivity camera = ScanSteps.scan((MainActivity) MainScreens.start(), ScanSteps.unknownLabel());
        UnmatchedPreviewActivity unmatched = Screens.follow(camera, UnmatchedPreviewActivity.class);
        MainScreens.click(unmatched, R.id.capture);

        assertEquals(CaptureCameraActivity.class.getName(), Screens.started(unmatched));
        assertTrue(unmatched.isFinishing());
        // The discarded scan is gone only after the preview finishes, so the test waits for the
        // local table to empty.
        Screens.settleUntil(() -> DaoProvider.getLabelScanDao().loadAll().isEmpty());
        assertTrue(DaoProvider.getUserVintageDao().loadAll().isEmpty());
        assertTrue(DaoProvider.getLabelScanDao().loadAll().isEmpty());
    }

    static JsonObject label(BackendServer server, String processingId) {
        // Skips labels without processing_id before comparing, so get is never called on a missing
        // field.
        return server.store.first("labels", l -> l.has("processing_id") && processingId.equals(l.get("processing_id").getAsString()));
    }

    /** Taps the row of a list that shows the text. */
    static void pick(ListView list, String text) {
        // Each row is made with getView and no recycled view, so off-screen rows are checked too;
        // the first row with the text as a substring is clicked with its position and id.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (Screens.texts(row).stream().anyMatch(t -> t.contains(text))) {
                list.performItemClick(row, i, list.getAdapter().getItemId(i));
                return;
            }
        }
        // No row matched: fails and lists every text the list shows.
        throw new AssertionError("no row " + text + " in " + Screens.texts(list));
    }
}
