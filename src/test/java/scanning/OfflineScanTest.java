/*
 * Covers label scans that can't be uploaded when taken. The first test scans with the phone set
 * offline. It expects an Offline LabelScan, reached through the wine page's local_label_id extra,
 * and no new labels request; back online, the open page must show the matched wine. The second
 * stops the server so the upload fails, restarts it, and expects reopening the camera to POST the
 * failed scan once and match it. The third stores three places locally and, offline, picks one
 * through ScannedAtOfflineActivity's filtered list. uploads counts POSTs to labels; names lays out
 * a list and reads its place names.
 */
package scanning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.activities.CaptureCameraActivity;
import com.soltator.activities.MainActivity;
import com.soltator.activities.ScannedAtOfflineActivity;
import com.soltator.activities.SplashActivity;
import com.soltator.activities.VintageDetailsActivity;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.Place;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import database.DaoProvider;
import server.BackendServer;
import soltator.web.app.R;
import support.Backend;
import support.MainScreens;
import support.ScanSteps;
import support.Screens;

/** Label scans made while the phone is offline. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OfflineScanTest {

    @Rule
    public final ScanSteps.App app = new ScanSteps.App();

    @Test
    public void offlineScanIsKeptAndUploadedOnceOnline() throws Exception {
        BackendServer server = Backend.start();
        ScanSteps.signInNewUser();
        ScanSteps.grantCamera();
        MainActivity main = (MainActivity) MainScreens.start();
        ScanSteps.setOnline(false);
        // Counts every labels request, of any method, so an equal count afterwards shows the
        // offline scan sent none.
        int uploads = server.requests("labels").size();
        CaptureCameraActivity camera = ScanSteps.scan(main, ScanSteps.photo("label-104.jpg"));

        // The scan is kept on the phone and its (not yet known) wine's page opens.
        Intent page = Screens.last(camera);
        assertEquals(VintageDetailsActivity.class.getName(), page.getComponent().getClassName());
        // The page intent carries the local scan's id; -1 is the default if the extra is missing.
        LabelScan scan = DaoProvider.getLabelScanDao().load(page.getLongExtra("local_label_id", -1));
        assertEquals(MatchStatus.Offline, scan.getMatch_status());
        assertEquals(uploads, server.requests("labels").size());

        // The page is built from the captured intent and kept open so that it can show the wine
        // once matching finishes.
        VintageDetailsActivity shown = Screens.show(Robolectric.buildActivity(VintageDetailsActivity.class, page));

        // Back online, the scan is uploaded and matched, and the open page shows its wine.
        ScanSteps.setOnline(true);
        Screens.settleUntil(() -> Screens.texts(shown.getWindow().getDecorView()).contains("Brisevent Grand Assemblage"));
        assertEquals(Long.valueOf(104), DaoProvider.getUserVintageDao().loadAll().get(0).getVintage_id());
        // Rereads the row, since the status changed after it was loaded.
        scan.refresh();
        assertEquals(MatchStatus.Matched, scan.getMatch_status());
    }

    @Test
    public void aScanWhoseUploadFailedIsUploadedAgainWhenTheCameraOpens() throws Exception {
        BackendServer server = Backend.start();
        ScanSteps.signInNewUser();
        ScanSteps.grantCamera();
        // The app's start, with the main screen's controller: the user comes back to it after the first scan.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Backend.settle();
        // MainActivity is built from the intent the splash started, and its controller is kept so
        // the screen can be paused and resumed later.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class, Screens.last(splash)).setup();
        Backend.settle();
        MainActivity main = home.get();
        // The phone is online, but the upload can't reach the backend: the scan is marked failed.
        server.stop();
        ScanSteps.scan(main, ScanSteps.photo("label-104.jpg"));
        LabelScan scan = DaoProvider.getLabelScanDao().loadAll().get(0);
        // Polls with refresh until the failed upload has marked the scan Failed.
        Screens.settleUntil(() -> { scan.refresh(); return scan.getMatch_status() == MatchStatus.Failed; });
        // The server listens again before the camera reopens, so the retried upload can succeed.
        server.listen();
        Screens.last(main);
        home.pause().resume();
        // Counted once the server is back, so the retry must add one POST to this count.
        long uploads = uploads(server);

        // The camera screen opened again hands the user's scans to ProcessLabelScansJob, which uploads the failed one.
        ScanSteps.openCamera(main);
        Screens.settleUntil(() -> DaoProvider.getUserVintageDao().loadAll().get(0).getVintage_id() != null);
        assertEquals(uploads + 1, uploads(server));
        scan.refresh();
        assertEquals(MatchStatus.Matched, scan.getMatch_status());
        assertEquals(Long.valueOf(104), DaoProvider.getUserVintageDao().loadAll().get(0).getVintage_id());
    }

    @Test
    public void offlineTheWinePageSetsWhereTheWineWasScannedFromThePlacesOnThePhone() throws Exception {
        ScanSteps.signInNewUser();
        ScanSteps.grantCamera();
        MainActivity main = (MainActivity) MainScreens.start();
        CaptureCameraActivity camera = ScanSteps.scan(main, ScanSteps.photo("label-104.jpg"));
        VintageDetailsActivity page = Screens.follow(camera, VintageDetailsActivity.class);
        // Waits until the page has loaded its vintage before its actions menu is used.
        Screens.settleUntil(() -> page.vintage != null);
        for (String name : new String[]{"Harbor Wine Bar", "Amber Valley Tasting Room", "Le Petit Caveau"}) {
            // Places are inserted straight into the local database with only a name and a type;
            // the offline list must come from these rows.
            DaoProvider.getPlaceDao().insert(new Place(null, null, name, "bar", null, null, 0, null));
        }
        ScanSteps.setOnline(false);

        // Offline, the actions sheet's place item opens the list of places stored on the phone.
        shadowOf(page).clickMenuItem(R.id.vintage_actions);
        Backend.settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.add_place).performClick();
        Backend.settle();
        ScannedAtOfflineActivity places = Screens.follow(page, ScannedAtOfflineActivity.class);
        RecyclerView list = places.findViewById(R.id.locationListView);
        // The list is sorted by name, not kept in insertion order: Harbor, Amber, Le were inserted
        // and Amber, Harbor, Le are shown.
        assertEquals(Arrays.asList("Amber Valley Tasting Room", "Harbor Wine Bar", "Le Petit Caveau"), names(list));
        ((EditText) places.findViewById(R.id.editText_input)).setText("wine");
        // The filter ignores case: "wine" keeps only Harbor Wine Bar, whose name holds "Wine", and
        // drops the other two.
        assertEquals(Arrays.asList("Harbor Wine Bar"), names(list));
        // Tapping the one remaining row makes it the user vintage's place and closes the list.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(places.isFinishing());
        assertEquals("Harbor Wine Bar", DaoProvider.getUserVintageDao().loadAll().get(0).getPlace().getName());
    }

    static long uploads(BackendServer server) {
        // Only POSTs count as uploads; other methods on the labels paths, such as a DELETE, are
        // left out.
        return server.requests("labels").stream().filter(r -> "POST".equals(r.method)).count();
    }

    static List<String> names(RecyclerView list) {
        // Measured and laid out first so that the RecyclerView binds its visible rows; children
        // without txtLocationName are skipped.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.txtLocationName);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }
}
