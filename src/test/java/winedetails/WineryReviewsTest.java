/*
 * Scans a label photo as a freshly signed-in user, follows the app to the vintage page, taps its
 * see-all-reviews row, and checks that the full review list shows an expected review text.
 */
package winedetails;

import static org.junit.Assert.assertTrue;

import com.soltator.activities.AllWineryReviewActivity;
import com.soltator.activities.CaptureCameraActivity;
import com.soltator.activities.MainActivity;
import com.soltator.activities.VintageDetailsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import soltator.web.app.R;
import support.Backend;
import support.ListSteps;
import support.MainScreens;
import support.ScanSteps;
import support.Screens;

/** A scanned wine's page: the winery's reviews that the scan's match synced (WineryReviewsSyncJob), all of them a tap away. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WineryReviewsTest {

    /**
     * JUnit applies this rule around each test method in the class.
     */
    @Rule
    public final ScanSteps.App app = new ScanSteps.App();

    @Test
    public void aScannedWinesPageShowsItsWinerysReviews() throws Exception {
        ScanSteps.signInNewUser();
        ScanSteps.grantCamera();
        CaptureCameraActivity camera = ScanSteps.scan((MainActivity) MainScreens.start(), ScanSteps.photo("label-110.jpg"));
        VintageDetailsActivity page = Screens.follow(camera, VintageDetailsActivity.class);
        // Settling here comes before the row lookup below, so the row is searched only after the
        // backend step.
        Backend.settle();
        // The row is matched by the resource string, so a reworded see_all_reviews label still
        // matches.
        ListSteps.row(page, R.id.vintage_recycler_view, page.getString(R.string.see_all_reviews)).performClick();
        AllWineryReviewActivity all = Screens.follow(page, AllWineryReviewActivity.class);
        Backend.settle();
        // The review of the winery's Pinot Noir in the user's language.
        assertTrue(MainScreens.texts(all.getWindow().getDecorView()).contains("Strawberry and earth, light body."));
    }
}
