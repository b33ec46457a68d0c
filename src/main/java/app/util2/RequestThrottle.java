package app.util2;

import android.os.SystemClock;

/**
 * Lets a request through at most once per interval (500 ms): the find-friends server search
 * while scrolling or typing.
 */
public class RequestThrottle {
    public static final long INTERVAL_MS = 500L;
    public long lastFetch = -INTERVAL_MS;

    /** True (and counts as a request) when the last one was long enough ago. */
    public synchronized boolean shouldFetch() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastFetch >= INTERVAL_MS) {
            lastFetch = now;
            return true;
        }
        return false;
    }

    /** The next request goes through at once. */
    public synchronized void reset() {
        lastFetch = -INTERVAL_MS;
    }
}
