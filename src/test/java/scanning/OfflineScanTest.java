package scanning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.soltator.activities.CaptureCameraActivity;
import com.soltator.activities.MainActivity;
import com.soltator.activities.VintageDetailsActivity;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import database.DaoProvider;
import server.BackendServer;
import support.Backend;
import support.MainScreens;
import support.ScanSteps;
import support.Screens;

/** Label scans made while the phone is offline. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OfflineScanTest {

    @Test
    public void offlineScanIsKeptAndUploadedOnceOnline() throws Exception {
        BackendServer server = Backend.start();
        MainScreens.signIn("alice@example.com", "corkscrew1");
        ScanSteps.grantCamera();
        MainActivity main = (MainActivity) MainScreens.start();
        ScanSteps.setOnline(false);
        CaptureCameraActivity camera = ScanSteps.scan(main, ScanSteps.photo("label-104.jpg"));

        // The scan is kept on the phone and its (not yet known) wine's page opens.
        Intent page = Screens.last(camera);
        assertEquals(VintageDetailsActivity.class.getName(), page.getComponent().getClassName());
        LabelScan scan = DaoProvider.getLabelScanDao().load(page.getLongExtra("local_label_id", -1));
        assertEquals(MatchStatus.Offline, scan.getMatch_status());
        assertTrue(server.requests("labels").isEmpty());

        ScanSteps.setOnline(true);
        Screens.settleUntil(() -> DaoProvider.getUserVintageDao().loadAll().get(0).getVintage_id() != null);
        assertEquals(Long.valueOf(104), DaoProvider.getUserVintageDao().loadAll().get(0).getVintage_id());
        scan.refresh();
        assertEquals(MatchStatus.Matched, scan.getMatch_status());
    }
}
