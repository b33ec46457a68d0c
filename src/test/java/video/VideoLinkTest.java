/*
 * Tests that a browsable VIEW link is routed to VideoPlayActivity, which reads the link's url
 * parameter. open resolves the link through the package manager, builds the activity with
 * Robolectric and settles the backend. The single test walks three links: one the player accepts
 * but cannot play, a youtu.be link and an invalid url. The After hook ends the process so the next
 * test starts fresh.
 */
package video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.SurfaceTexture;
import android.net.Uri;

import com.soltator.activities.VideoPlayActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import support.Backend;
import support.Screens;

/** A video link opens the player with its "url"; where playback can't start, the video opens in the browser. */
@RunWith(RobolectricTestRunner.class)
public class VideoLinkTest {

    @After
    public void endProcess() {
        Screens.endProcess();
    }

    @Test
    public void theLinksVideoFallsBackToTheBrowserAndABadUrlCloses() throws Exception {
        // The video address points at the local backend, so the player's request is answered by
        // it.
        String video = Backend.start().url() + "videos/harvest.mp4";
        VideoPlayActivity player = open("https://wines.example/video?url=" + Uri.encode(video));
        assertFalse(player.isFinishing());
        assertEquals(video, player.originalUrl);
        // The surface comes; the stand-in's address is no video the player can read.
        player.videoView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 360);
        Backend.settle();
        // The fallback to the browser shows up as the activity the player started, recorded by its
        // shadow.
        Intent browser = shadowOf(player).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(video, browser.getDataString());
        assertTrue(player.isFinishing());

        // A youtu.be video opens in the browser at once; a link without a valid url closes.
        assertEquals("https://youtu.be/abc", shadowOf(open("https://wines.example/video?url=https://youtu.be/abc")).getNextStartedActivity().getDataString());
        VideoPlayActivity bad = open("https://wines.example/video?url=not-a-url");
        assertTrue(bad.isFinishing());
        // An invalid url closes the player without starting anything, so there is no next started
        // activity.
        assertNull(shadowOf(bad).getNextStartedActivity());
    }

    private static VideoPlayActivity open(String link) throws Exception {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        // Resolving through the package manager checks that the manifest's intent filter sends
        // this link to the player, not merely that the class accepts the intent.
        ResolveInfo handler = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertEquals(VideoPlayActivity.class.getName(), handler.activityInfo.name);
        intent.setClassName(RuntimeEnvironment.getApplication(), handler.activityInfo.name);
        // setup takes the activity through create, start and resume before the backend is settled.
        VideoPlayActivity screen = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
        Backend.settle();
        return screen;
    }
}
