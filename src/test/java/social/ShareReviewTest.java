/*
 * Tests sharing a saved review through the rating screen's share rows. `shareRows` makes a new
 * user, rates wine 110 with the note "Silky.", opens the review screen and taps "Share and place".
 * The Twitter test makes the Twitter app look installed, answers the Twitter sign-in and saves. It
 * then reads the "message" inputs of the works queued under "queue_review". The Facebook test
 * answers the Facebook sign-in with a token, saves, and reads the share arguments from the last
 * intent the screen started.
 */
package social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkSpecDao;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookSdk;
import com.soltator.activities.DecimalReviewActivity;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.util2.FacebookPermissions;
import server.Store;
import soltator.web.app.R;
import support.Backend;
import support.Screens;
import support.WineSteps;

/** Sharing a saved review from the rating screen's share rows, through the Twitter and Facebook sign-ins. */
@RunWith(RobolectricTestRunner.class)
public class ShareReviewTest {

    @After
    public void endProcess() {
        // The Twitter session is held by `TwitterCore`, not by an activity, so it is cleared
        // before the process ends.
        TwitterCore.getInstance().getSessionManager().clearActiveSession();
        Screens.endProcess();
    }

    /**
     * Returns the review screen with its share rows showing.
     */
    private static DecimalReviewActivity shareRows() throws Exception {
        WineSteps.newUser();
        WineSteps.rateElsewhere(110, 4.0f, "Silky.");
        WineSteps.tap(WineSteps.openMyRatedWine("Harrowgate Hollow Pinot Noir 2021").getWindow().getDecorView(), "You rated it");
        DecimalReviewActivity rate = WineSteps.next(DecimalReviewActivity.class);
        WineSteps.tap(rate.getWindow().getDecorView(), "Share and place");
        return rate;
    }

    @Test
    public void reviewSharedOnTwitterConnectsTwitterAndQueuesTheTweet() throws Exception {
        // A winery's long name makes the tweet too long for the whole short note ("Silky.").
        com.google.gson.JsonObject winery = Backend.start().store.get("wineries", 5);
        winery.addProperty("name", "Harrowgate Hollow Family Estate Vineyards of the Coastal Benches Appellation");
        try {
            DecimalReviewActivity rate = shareRows();
            PackageInfo twitterApp = new PackageInfo();
            twitterApp.packageName = "com.twitter.android";
            // Registers a package named "com.twitter.android" so the app sees the Twitter app as
            // installed.
            shadowOf(rate.getPackageManager()).installPackage(twitterApp);
            WineSteps.tap(rate.getWindow().getDecorView(), "Share on Twitter");
            // The session's user id, 5005, is what the backend should store as the user's Twitter
            // id.
            TwitterAuthClient.completeAuthorization(new TwitterSession(new TwitterAuthToken("tw-token", "tw-secret"), 5005L, "new_tw"));
            Backend.settle();
            long me = com.soltator.CoreApplication.getAppUserId();
            assertEquals("5005", Backend.start().store.first("users", u -> Store.lng(u, "id") == me).getAsJsonObject("social").get("twitter").getAsString());

            shadowOf(rate).clickMenuItem(R.id.save);
            Backend.settle();
            // The tweet queued: the note (cut, here to all of it) and the winery.
            WorkSpecDao specs = WorkManagerImpl.getInstance(RuntimeEnvironment.getApplication()).getWorkDatabase().workSpecDao();
            List<String> tweets = new ArrayList<>();
            // `get()` waits for the future, which lists every work under the unique name
            // "queue_review".
            for (WorkInfo queued : WorkManager.getInstance(RuntimeEnvironment.getApplication()).getWorkInfosForUniqueWork("queue_review").get()) {
                tweets.add(specs.getWorkSpec(queued.getId().toString()).input.getString("message"));
            }
            // `anyMatch` accepts the tweet among any other queued work. The note appears ended by
            // "…", followed by the long winery name.
            assertTrue(tweets.toString(), tweets.stream().anyMatch(t -> t.startsWith("\"Silky…\" (a wine from Harrowgate Hollow Family")));
        } finally {
            winery.addProperty("name", "Harrowgate Hollow");
        }
    }

    @Test
    public void reviewSharedOnFacebookOpensFacebooksShareDialog() throws Exception {
        // The manifest's install-time permission, as a phone grants it (Facebook's dialog checks it).
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.INTERNET);
        DecimalReviewActivity rate = shareRows();
        WineSteps.tap(rate.getWindow().getDecorView(), "Share on Facebook");
        // The share first started Facebook's sign-in.
        assertEquals("com.facebook.FacebookActivity", Screens.started(rate));
        // Facebook's answer to the sign-in: a token.
        AccessToken.setCurrentAccessToken(new AccessToken("fb-token", FacebookSdk.getApplicationId(), "fb-50005",
                Arrays.asList(FacebookPermissions.READ_PERMISSIONS), null, null, AccessTokenSource.FACEBOOK_APPLICATION_WEB, null, null, null));

        shadowOf(rate).clickMenuItem(R.id.save);
        Backend.settle();
        // Once saved, the last started intent is the share dialog, again through Facebook's
        // activity.
        android.content.Intent share = Screens.last(rate);
        assertEquals("com.facebook.FacebookActivity", share.getComponent().getClassName());
        // Facebook's feed dialog, with the wine's link and the review's note.
        android.os.Bundle post = share.getBundleExtra("com.facebook.platform.protocol.METHOD_ARGS").getBundle("params");
        // The link ends in the rated wine's id, 110.
        assertEquals("http://www.winereviews.example/wines/110", post.getString("link"));
        assertEquals("Silky.", post.getString("quote"));
    }
}
