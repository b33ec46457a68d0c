package scanning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.soltator.activities.CaptureCameraActivity;
import com.soltator.activities.MainActivity;
import com.soltator.activities.UnmatchedPreviewActivity;
import com.soltator.activities.VintageDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import server.BackendServer;
import soltator.web.app.R;
import support.Backend;
import support.MainScreens;
import support.ScanSteps;
import support.Screens;

/** A label that the backend could not match: the unmatched preview and what it offers. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UnmatchedScanTest {

    @Test
    public void unmatchedScanIsSentToTheExperts() throws Exception {
        BackendServer server = Backend.start();
        MainScreens.signIn("alice@example.com", "corkscrew1");
        ScanSteps.grantCamera();
        MainActivity main = (MainActivity) MainScreens.start();
        CaptureCameraActivity camera = ScanSteps.scan(main, ScanSteps.unknownLabel());

        UnmatchedPreviewActivity unmatched = Screens.follow(camera, UnmatchedPreviewActivity.class);
        assertTrue(Screens.texts(unmatched.findViewById(android.R.id.content)).toString(),
                Screens.texts(unmatched.findViewById(android.R.id.content)).contains("Send to our experts"));
        unmatched.findViewById(R.id.manual_matching).performClick();
        Screens.settleUntil(() -> !server.requests("labels/").isEmpty()
                && "PUT".equals(server.requests("labels/").get(server.requests("labels/").size() - 1).method));
        assertEquals(VintageDetailsActivity.class.getName(), Screens.started(unmatched));
        assertTrue(unmatched.isFinishing());
        BackendServer.LoggedRequest edit = server.requests("labels/").get(server.requests("labels/").size() - 1);
        assertEquals("PUT", edit.method);
        assertTrue(edit.body, edit.body.contains("in_progress=true"));
    }
}
