package engagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import androidx.work.WorkManager;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookSdk;
import com.soltator.activities.EngagementSocialActivity;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import app.util2.FacebookPermissions;
import soltator.web.app.R;
import support.Backend;
import support.EngagementSteps;
import support.MainScreens;
import support.Screens;
import support.WineSteps;

/** A wine rated 5 where no shop sells it: the share card, to Facebook and to Twitter through their sign-ins. */
@RunWith(RobolectricTestRunner.class)
public class ShareCardTest {

    @After
    public void endProcess() {
        com.twitter.sdk.android.core.TwitterCore.getInstance().getSessionManager().clearActiveSession();
        AccessToken.setCurrentAccessToken(null);
        Screens.endProcess();
    }

    @Test
    public void theShareCardSignsInToFacebookOrTwitterAndQueuesTheTweet() throws Exception {
        // A new process holds no Twitter session and no sign-in under way (the stand-in's live in the JVM).
        com.twitter.sdk.android.core.TwitterCore.getInstance().getSessionManager().clearActiveSession();
        TwitterAuthClient.failAuthorization(new com.twitter.sdk.android.core.TwitterException("ended with its process"));
        WineSteps.newUser();
        MainScreens.chooseCountry("jp");
        EngagementSteps.rateAgain("Harrowgate Hollow Pinot Noir 2021", 1.0f, 110);
        EngagementSocialActivity card = WineSteps.next(EngagementSocialActivity.class);
        assertTrue(MainScreens.texts(card.getWindow().getDecorView()).contains(card.getString(R.string.engagement_share_great_title)));

        // Facebook: not signed in, so its sign-in starts.
        card.findViewById(R.id.button1).performClick();
        Backend.settle();
        Intent facebook = shadowOf(card).getNextStartedActivity();
        assertEquals("com.facebook.FacebookActivity", facebook.getComponent().getClassName());
        assertFalse(card.isFinishing());

        // Twitter: its sign-in, then the tweet of the review is queued and the card closes.
        card.findViewById(R.id.button0).performClick();
        Backend.settle();
        assertFalse(card.isFinishing());
        TwitterAuthClient.completeAuthorization(new TwitterSession(new TwitterAuthToken("tw-token", "tw-secret"), 4004L, "wendy_tw"));
        Backend.settle();
        assertTrue(card.isFinishing());
        assertFalse(WorkManager.getInstance(RuntimeEnvironment.getApplication()).getWorkInfosForUniqueWork("queue_review").get().isEmpty());
    }

    @Test
    public void theShareCardSharesTheRatedWinesNoteOnFacebook() throws Exception {
        // The manifest's install-time permission, as a phone grants it (Facebook's dialog checks it).
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.INTERNET);
        WineSteps.newUser();
        MainScreens.chooseCountry("jp");
        EngagementSteps.rateAgain("Harrowgate Hollow Pinot Noir 2021", 1.0f, 110);
        EngagementSocialActivity card = WineSteps.next(EngagementSocialActivity.class);
        // Signed in to Facebook already: a token.
        AccessToken.setCurrentAccessToken(new AccessToken("fb-token", FacebookSdk.getApplicationId(), "fb-50005",
                Arrays.asList(FacebookPermissions.READ_PERMISSIONS), null, null, AccessTokenSource.FACEBOOK_APPLICATION_WEB, null, null, null));

        Screens.tap(card.findViewById(R.id.button1));
        Intent share = Screens.last(card);
        assertEquals("com.facebook.FacebookActivity", share.getComponent().getClassName());
        // Facebook's feed dialog quotes the review's note (its full stop dropped).
        Bundle post = share.getBundleExtra("com.facebook.platform.protocol.METHOD_ARGS").getBundle("params");
        assertEquals("Plain", post.getString("quote"));
    }
}
