package scanning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.activities.CaptureCameraActivity;
import com.soltator.activities.MainActivity;
import com.soltator.activities.ScannedAtOfflineActivity;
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
        int uploads = server.requests("labels").size();
        CaptureCameraActivity camera = ScanSteps.scan(main, ScanSteps.photo("label-104.jpg"));

        // The scan is kept on the phone and its (not yet known) wine's page opens.
        Intent page = Screens.last(camera);
        assertEquals(VintageDetailsActivity.class.getName(), page.getComponent().getClassName());
        LabelScan scan = DaoProvider.getLabelScanDao().load(page.getLongExtra("local_label_id", -1));
        assertEquals(MatchStatus.Offline, scan.getMatch_status());
        assertEquals(uploads, server.requests("labels").size());

        // Offline, the wine page's "scanned at" row opens the list of places stored on the phone.
        for (String name : new String[]{"Harbor Wine Bar", "Amber Valley Tasting Room", "Le Petit Caveau"}) {
            DaoProvider.getPlaceDao().insert(new Place(null, null, name, "bar", null, null, 0, null));
        }
        Intent scannedAt = new Intent(camera, ScannedAtOfflineActivity.class).putExtra("local_label_id", scan.getLocal_id());
        ActivityController<ScannedAtOfflineActivity> controller = Robolectric.buildActivity(ScannedAtOfflineActivity.class, scannedAt);
        ScannedAtOfflineActivity places = Screens.show(controller);
        RecyclerView list = places.findViewById(R.id.locationListView);
        assertEquals(Arrays.asList("Amber Valley Tasting Room", "Harbor Wine Bar", "Le Petit Caveau"), names(list));
        ((EditText) places.findViewById(R.id.editText_input)).setText("wine");
        assertEquals(Arrays.asList("Harbor Wine Bar"), names(list));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(places.isFinishing());
        assertEquals("Harbor Wine Bar", DaoProvider.getUserVintageDao().loadAll().get(0).getPlace().getName());

        ScanSteps.setOnline(true);
        Screens.settleUntil(() -> DaoProvider.getUserVintageDao().loadAll().get(0).getVintage_id() != null);
        assertEquals(Long.valueOf(104), DaoProvider.getUserVintageDao().loadAll().get(0).getVintage_id());
        scan.refresh();
        assertEquals(MatchStatus.Matched, scan.getMatch_status());
    }

    static List<String> names(RecyclerView list) {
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
