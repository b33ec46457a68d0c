// Stand-in for Firebase Crashlytics' link to Google Analytics for Firebase (the analytics
// connector, its listener and the breadcrumb and event loggers), under the renamed names that the
// app calls. Everything stays in memory.
package breadcrumbs;

import android.os.Bundle;

import logging.AnalyticsEventLogger;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Logs an event and waits, up to the timeout, until analytics reports the app-exception event
 * back, so that it is recorded before a crash ends the process.
 */
public class BlockingEventLogger {
    public final AnalyticsEventLogger delegate;
    public final int timeout;
    public final TimeUnit unit;
    public CountDownLatch latch;

    public BlockingEventLogger(AnalyticsEventLogger delegate, int timeout, TimeUnit unit) {
        this.delegate = delegate;
        this.timeout = timeout;
        this.unit = unit;
    }

    public void logEvent(String name, Bundle params) {
        CountDownLatch waiting;
        synchronized (this) {
            latch = new CountDownLatch(1);
            waiting = latch;
        }
        delegate.logEvent(name, params);
        try {
            waiting.await(timeout, unit);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            synchronized (this) {
                latch = null;
            }
        }
    }

    /** Called when analytics reports an event back. */
    public synchronized void onEventLogged(String name) {
        if (latch != null) {
            latch.countDown();
        }
    }
}
