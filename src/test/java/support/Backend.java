package support;

import android.os.Looper;

import org.robolectric.Shadows;

import server.BackendServer;

/**
 * The backend stand-in that the start command and the tests share: started once per run on
 * loopback, with the app's base URL setting (system property api.base.url) pointed at it.
 */
public final class Backend {
    private static BackendServer server;

    private Backend() {
    }

    public static synchronized BackendServer start() throws Exception {
        if (server == null) {
            server = BackendServer.start();
            System.setProperty("api.base.url", server.url());
        }
        return server;
    }

    /** Runs the main looper until the app's background calls have come back and nothing is left. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }
}
