/*
 * Checks, from the backend's request log after a sign-in, that the account's users/me request
 * comes after the full wine download.
 */
package sync;

import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import server.BackendServer;
import support.AccountSteps;
import support.Backend;
import support.Screens;

/** After sign-in has downloaded the user's wines, UserStatsAuditJob asks for the account's counts. */
@RunWith(RobolectricTestRunner.class)
public class UserStatsAuditTest {

    @After
    public void endProcess() {
        Screens.endProcess();
    }

    @Test
    public void signInAuditsTheUsersCountsAfterTheDownload() throws Exception {
        AccountSteps.signIn("alice@example.com", "corkscrew1");
        Backend.settle();
        List<BackendServer.LoggedRequest> log = Backend.start().requests();
        int download = -1;
        int user = -1;
        // download ends as the index of the last full download; user is the first users/me seen
        // after a download. Either staying -1, or a full download logged after users/me, fails the
        // assertion; download at 2 and users/me at 5 passes.
        for (int i = 0; i < log.size(); i++) {
            // The download asks for every change since the beginning (since=1).
            download = log.get(i).path.endsWith("user_vintages/changes") && log.get(i).query.startsWith("since=1&") ? i : download;
            user = log.get(i).path.equals("users/me") && download >= 0 && user < 0 ? i : user;
        }
        assertTrue(log.toString(), user > download);
    }
}
